/*
 * Keeps the latest alarm-state octet string, fetched through a RadioLink, and decodes one byte per
 * alarm item on request. The link is started on activation, or when a change event finds the model
 * available and active, and stopped when either lapses or on deactivation. Availability follows
 * the settings' enabled flag and is true when there are no settings; isReady also needs received
 * data and no pending update.
 */
package unnamed;

public final class AlarmStateModel extends AbstractStatePanel implements AlarmListener, Encodable {
    /**
     * Empty until the first decode, so any lookup before then lands in the catch in
     * readAlarmState.
     */
    private byte[] alarmBytes = new byte[0];
    private RadioLink alarmController = null;
    private PanelSettings stateSource;
    private boolean available;
    private boolean alarmOn;
    /**
     * Set when activation finds the model unavailable and cleared only by a later onActivate while
     * available; isReady stays false meanwhile.
     */
    private boolean pendingUpdate;

    public AlarmStateModel(Bus bus, CommandKey key, PanelSettings settings, ViewContext viewContext) {
        super(viewContext);

        stateSource = settings;
        alarmController = new RadioLink(this, receiver, bus, key);
        initialize();

        // With settings, available stays false until checkAvailability or refreshState reads the
        // enabled flag.
        if (settings != null) {
            registerSettings(settings);
        } else {
            available = true;
        }

        applySettings(settings);
    }

    public final synchronized void readAlarmState(AlarmItem item) {
        try {
            // An index past the end leaves item.state unchanged; with assertions on, that is an
            // error only for an active item.
            item.state = ByteUtil.decode(alarmBytes[item.getIndex()]);
        } catch (IndexOutOfBoundsException ioobe) {
            assert !item.isActive() : "Can not find alarm state, assuming it should be off.";
        }
    }

    public final void refreshAlarm(int i) {
        alarmController.setRetryCount(retryCount);
    }

    public final void onStart() {
    }

    public final void setHighlight(boolean val) {
        alarmController.fastMode = val;
    }

    public final void onActivate() {
        if (available) {
            alarmOn = true;
            alarmController.start();
            pendingUpdate = false;
        } else {
            // The link is not started, but data is still marked received and a change fired.
            pendingUpdate = true;
            markReceived();
            fireChanged();
        }
    }

    public final void onDeactivate() {
        if (alarmOn) {
            alarmOn = false;
            alarmController.stop();
        }
    }

    public final void encode(Transaction t) {
        t.add(new OctetStringValue(alarmController.getAddress(), 27, 0));
    }

    public final void decode(Object avarbind[]) {
        OctetStringValue octetstringvalue = (OctetStringValue) avarbind[0];
        byte abyte0[] = octetstringvalue.octets;
        // Octets replace alarmBytes only when their length or any byte differs, so identical polls
        // fire no change, yet each poll marks data received.
        if (differs(abyte0)) {
            alarmBytes = abyte0;
            fireChanged();
        }

        markReceived();
    }

    private boolean differs(byte abyte0[]) {
        if (abyte0.length != alarmBytes.length) {
            return true;
        }
        boolean flag = false;
        for (int i = 0; i < abyte0.length; i++) {
            if (abyte0[i] != alarmBytes[i]) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    public final boolean isReady() {
        if (super.isReady() && !pendingUpdate && available && hasData()) {
            return true;
        } else {
            return false;
        }
    }

    public final void onChange(ChangeEvent2 event) {
        checkAvailability();

        if (available && isActive()) {
            if (!alarmOn) {
                alarmOn = true;
                alarmController.start();
            }
        } else if (alarmOn) {
            alarmOn = false;
            alarmController.stop();
        }
    }

    public final void refreshState() {
        // Unlike checkAvailability, this updates available without firing a change.
        available = stateSource == null || stateSource.isEnabled();
        super.refreshState();
    }

    private void checkAvailability() {
        boolean isAvailable = stateSource == null || stateSource.isEnabled();
        if (isAvailable != available) {
            available = isAvailable;
            fireChanged();
        }
    }
}
