package unnamed;

/**
 * What an AlarmRegistry waits for before it reports itself ready.
 */
public interface AlarmMonitor extends Displayable {
    boolean isReady();
}
