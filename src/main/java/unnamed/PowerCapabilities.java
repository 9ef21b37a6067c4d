package unnamed;

import java.math.BigDecimal;

// The Tx power range a modem allows for each modulation and capacity, as its capability table gives.
public interface PowerCapabilities {
    void clear();

    // False when the table gives no capacity with each modulation.
    boolean hasCapacity();

    void addRange(Modulation2 modulation, Capacity capacity, BigDecimal minPower, BigDecimal maxPower);
}
