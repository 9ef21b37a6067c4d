package unnamed;

// The channel of a link whose modem a ModemModel gives.
public enum ModemSlot {
    FIRST, SECOND;
}
