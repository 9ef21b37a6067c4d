package unnamed;

// A unit's tributary port block: its signal type, port count and ports per slot.
public interface Port extends Displayable, Observable {
    SignalType getSignalType();

    int getPortCount();

    int getPortsPerSlot();
}
