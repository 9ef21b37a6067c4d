package unnamed;

/**
 * The Tx mute state of a radio as the terminal reports it (41), polled at its interval while it is
 * active and the unit's settings are in use.
 */
public final class CellTable extends AbstractStatePanel implements Encodable {
    private final RadioLink link;
    private String sensorName;
    private boolean txMute;

    public CellTable(PanelSettings settings, Bus bus, CommandKey key, ViewContext context) {
        super(context);
        sensorName = context.getName();
        link = new RadioLink(this, receiver, bus, key);
        if (settings != null) {
            registerSettings(settings);
            applySettings(settings);
        }
    }

    public void setSensorName(String name) {
        Preconditions.requireNotNull(name);
        sensorName = name;
    }

    public String getSensorName() {
        return sensorName;
    }

    public synchronized boolean getTxMute() {
        return txMute;
    }

    public void onActivate() {
        link.setRetryCount(retryCount);
        link.start();
    }

    public void onDeactivate() {
        link.stop();
    }

    public void encode(Transaction request) {
        request.add(new IntegerObject(link.getAddress(), 41, 0));
    }

    public void decode(Object[] values) {
        boolean mute = ByteUtil.toBoolean(((IntegerObject) values[0]).value);
        boolean changed;
        synchronized (this) {
            changed = mute != txMute;
            txMute = mute;
        }
        markReceived();
        if (changed) {
            fireChanged();
        }
    }
}
