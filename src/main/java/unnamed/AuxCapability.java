package unnamed;

/**
 * An asynchronous format an auxiliary port supports: stop bits, data bits and parity, and the
 * highest rate in bps it runs at with them.
 */
public final class AuxCapability {
    public final int stopBits;
    public final int dataBits;
    public final Parity parity;
    public final int maxRate;

    public AuxCapability(int stopBits, int dataBits, Parity parity, int maxRate) {
        Preconditions.requireNotNull(parity);
        if (stopBits < 1 || stopBits > 2 || dataBits < 5 || dataBits > 8 || maxRate < 0) {
            throw new IllegalArgumentException(
                    "Unsupported async format " + stopBits + "/" + dataBits + " at " + maxRate + " bps");
        }
        this.stopBits = stopBits;
        this.dataBits = dataBits;
        this.parity = parity;
        this.maxRate = maxRate;
    }

    public boolean matches(int stopBits, int dataBits, Parity parity) {
        return this.stopBits == stopBits && this.dataBits == dataBits && this.parity == parity;
    }

    public boolean equals(Object o) {
        if (!(o instanceof AuxCapability)) {
            return false;
        }
        AuxCapability other = (AuxCapability) o;
        return matches(other.stopBits, other.dataBits, other.parity) && maxRate == other.maxRate;
    }

    public int hashCode() {
        return ((stopBits * 31 + dataBits) * 31 + parity.code) * 31 + maxRate;
    }

    // For example "8 data, None parity, 1 stop".
    public String toString() {
        return dataBits + " data, " + parity + " parity, " + stopBits + " stop";
    }
}
