package wmt.common.app;

import wmt.common.framework.EventOID;

public interface HelpSubsystem {
    boolean doesHelpSetExist();

    boolean doesTopicIdExist(EventOID eventOID);

    boolean doesTopicIdExist(EventOID eventOID, boolean flag);

    void showEventOID(EventOID eventOID);

    void showEventOID(boolean flag, EventOID eventOID);

    void showWarningMessage();

    void showPortalManual();

    void showEclipseManual();
}
