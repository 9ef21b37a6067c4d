package unnamed;

public final class RadioModeSettings extends ModeSettings implements Encodable {

    private RadioLink link = null;
    
    public RadioModeSettings(String name, Bus bus, CommandKey refreshKey,
            ViewContext c) {
        super(c);
        // The link is given this object, so its replies come back through decode.
        link = new RadioLink(this, receiver, bus, refreshKey);
    }

    public final void onChannelSet(int c) {
        link.setRetryCount(retryCount);
    }

    public final void onClose() {
        
    }

    public final void onEnabledChanged(boolean b) {
        link.fastMode = b;
    }

    public final void refresh() {
        link.start();
    }

    public final void onShow() {
        link.stop();
    }

    /**
     * Requests 528 and then 529. decode reads them back in the same order, as records[0]
     * and records[1].
     */
    public final void encode(Transaction t) {
        t.add(new IntegerObject(link.getAddress(), 528, 0));
        t.add(new IntegerObject(link.getAddress(), 529, 0));
    }

    public final void decode(Object[] records) {
        // dirty is cleared first, so notifyChanged fires only if setMode, setLevel or refreshView
        // set it again.
        dirty = false;
        IntegerObject object = (IntegerObject) records[0];
        // A mode value that cannot be converted leaves the previous mode in place. The level is
        // still applied.
        try {
            setMode(NpcClockSource.fromValue(object.value));
        }
        catch(Exception e) {
        }
        object = (IntegerObject) records[1];
        setLevel(object.value);
        markReceived();
        if(dirty) {
            fireChanged();
        }
    }

}
