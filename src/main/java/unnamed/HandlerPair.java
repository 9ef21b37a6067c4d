package unnamed;

// The software and firmware versions of one bank of a unit.
public final class HandlerPair {
    public Callback software = Callback.NONE;
    public Callback firmware = Callback.NONE;
}
