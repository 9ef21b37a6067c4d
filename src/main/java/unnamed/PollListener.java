package unnamed;

/**
 * A source of performance history: the intervals it holds, and the listeners told as they come in.
 */
public interface PollListener extends Displayable {
    void addListener(Callback2 listener);

    void removeListener(Callback2 listener);

    boolean hasData();

    ScheduleInterval[] getBuckets();
}
