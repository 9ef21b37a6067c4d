package unnamed;

// Marks a model through which the transmit power of a radio is set.
public interface TxPowerControl {
}
