package unnamed;

// Marks a model that shows the transmit power of a radio.
public interface TxPowerView {
}
