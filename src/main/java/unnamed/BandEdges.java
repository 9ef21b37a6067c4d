package unnamed;

import java.math.BigDecimal;

// The edges of one Tx band and the limits derived from them.
public interface BandEdges {
    // Stands for a band that is not known: every edge and limit is 0.
    BandEdges EMPTY = new BandEdges() {
        public BigDecimal getLowerEdge() {
            return BigDecimal.ZERO;
        }

        public BigDecimal getUpperEdge() {
            return BigDecimal.ZERO;
        }

        public BigDecimal getLowerLimit() {
            return BigDecimal.ZERO;
        }

        public BigDecimal getUpperLimit() {
            return BigDecimal.ZERO;
        }
    };

    BigDecimal getLowerEdge();

    BigDecimal getUpperEdge();

    BigDecimal getLowerLimit();

    BigDecimal getUpperLimit();
}
