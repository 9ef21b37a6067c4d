/*
 * Pairs a bandwidth with a Modulation2 value under a display name. The display name is built by
 * create, the only way to get an instance, from the formatted bandwidth and the modulation's name.
 * Instances are immutable and compare by all three fields.
 */
package unnamed;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * A bandwidth and modulation setting with a display name.
 */
public final class Modulation {

    public final String name;
    public final BigDecimal bandwidth;
    public final Modulation2 modulation;
    
    /**
     * One formatter, shared by all calls to create, prints at least one integer digit and exactly
     * one decimal place.
     */
    private static DecimalFormat FORMAT = new DecimalFormat("#0.0");
    
    private Modulation(String n, BigDecimal b, Modulation2 m) {
        Preconditions.requireNotNull(n, b, m);
        name = n;
        bandwidth = b;
        modulation = m;
    }
    
    public final int getModulationCode() {
        return modulation.modulation;
    }
    
    public final String toString() {
        StringBuffer result = new StringBuffer();
        result.append("BandwidthModulationSetting [");
        result.append("name=").append(name);
        result.append(", bandwidth=").append(bandwidth);
        result.append(", modulation=").append(this.getModulationCode());
        result.append("]");
        return result.toString();
    }

    /**
     * Equality and hashCode both use name, bandwidth and modulation, so equal objects get equal
     * hashes. BigDecimal.equals also compares scale, so 28 and 28.0 differ.
     */
    public final boolean equals(Object o) {
        if(this == o) return true;
        if(!(o instanceof Modulation)) return false;
        Modulation other = (Modulation) o;

        if(!bandwidth.equals(other.bandwidth)) return false;
        if(!modulation.equals(other.modulation)) return false;
        if(!name.equals(other.name)) return false;

        return true;
    }

    public final int hashCode() {
        int hash = this.name.hashCode();
        hash = 29 * hash + this.bandwidth.hashCode();
        hash = 29 * hash + this.modulation.hashCode();

        return hash;
    }
    
    /**
     * Builds the name from the formatted bandwidth, then "MHz / ", then the modulation name. For
     * example, a bandwidth of 28 gives "28.0MHz / " followed by the name of
     * Modulation2.fromCode(code).
     */
    public static Modulation create(int code, BigDecimal bandwidth) {
        Preconditions.requireNotNull(bandwidth);
        StringBuffer buf = new StringBuffer();
        buf.append(FORMAT.format(bandwidth)).append("MHz");
        Modulation2 modulation = Modulation2.fromCode(code);
        buf.append(" / ").append(modulation.name);
        return new Modulation(buf.toString(), bandwidth, modulation);
    }
}
