package unnamed;

/**
 * The status session of a port: how many of its circuits are in use and its alarm criteria.
 */
public interface SessionHandler extends PortHandler, Observable {
    boolean isActive();

    int getCount();

    AlarmCriteria getMode();

    void setMode(AlarmCriteria mode);

    AlarmCriteria getOtherMode();

    void setOtherMode(AlarmCriteria mode);
}
