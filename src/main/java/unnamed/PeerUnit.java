package unnamed;

import java.math.BigDecimal;

// The unit whose limits bound a setting of another: whether it is there, and its limits.
public interface PeerUnit {
    boolean isPresent();

    BigDecimal getLowerLimit();

    BigDecimal getUpperLimit();
}
