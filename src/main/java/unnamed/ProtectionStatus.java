package unnamed;

/**
 * Which side of a protection pair is online for transmit and for receive.
 */
public interface ProtectionStatus {
    ProtectionState getRxState();

    ProtectionState getTxState();
}
