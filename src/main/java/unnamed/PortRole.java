package unnamed;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A port counter that statistics and histories are kept for, or a spanning-tree state of a port
 * as the terminal reports it (codes as dot1dStpPortState of RFC 1493).
 */
public final class PortRole {

    // Declared above the constants, which add themselves while the class initialises.
    private static final Set counters = new LinkedHashSet();
    private static final Map states = new HashMap();

    public static final PortRole RX_FRAMES = counter("Rx Frames");
    public static final PortRole RX_ERRORS = counter("Rx Errors");
    public static final PortRole RX_FILTERED = counter("Rx Filtered");
    public static final PortRole RX_DISCARDS = counter("Rx Discards");
    public static final PortRole RX_THROUGHPUT = counter("Rx Throughput");
    public static final PortRole TX_FRAMES = counter("Tx Frames");
    public static final PortRole TX_ERRORS = counter("Tx Errors");
    public static final PortRole TX_DROP = counter("Tx Drop");
    public static final PortRole TX_OVERFLOW = counter("Tx Overflow");
    public static final PortRole TX_DISCARDS = counter("Tx Discards");
    public static final PortRole TX_THROUGHPUT = counter("Tx Throughput");
    // The counter files name the octet and discard counters by the direction they count.
    public static final PortRole INPUT = RX_THROUGHPUT;
    public static final PortRole OUTPUT = TX_THROUGHPUT;
    public static final PortRole DISCARD_PRIMARY = RX_DISCARDS;
    public static final PortRole DISCARD_SECONDARY = TX_DISCARDS;
    public static final PortRole ERROR_MONITORED = counter("Errors (monitored)");
    public static final PortRole ERROR_REPORTED = counter("Errors (reported)");
    public static final PortRole RX_ERROR_TOTAL = counter("Rx Error Total");
    public static final PortRole TX_ERROR_TOTAL = counter("Tx Error Total");

    /** The state shown before the terminal has reported one. */
    public static final PortRole INITIAL = new PortRole("Unknown");
    public static final PortRole DISABLED = state("Disabled", 1);
    public static final PortRole BLOCKING = state("Blocking", 2);
    public static final PortRole LISTENING = state("Listening", 3);
    public static final PortRole LEARNING = state("Learning", 4);
    public static final PortRole FORWARDING = state("Forwarding", 5);
    public static final PortRole BROKEN = state("Broken", 6);

    public final String label;

    private PortRole(final String label) {
        this.label = label;
    }

    private static PortRole counter(final String label) {
        final PortRole role = new PortRole(label);
        counters.add(role);
        return role;
    }

    private static PortRole state(final String label, final int code) {
        final PortRole role = new PortRole(label);
        states.put(new Integer(code), role);
        return role;
    }

    /**
     * The port state with the given code; an unknown code throws IllegalArgumentException.
     */
    public static PortRole of(final int code) {
        final PortRole role = (PortRole) states.get(new Integer(code));
        if (role == null) {
            throw new IllegalArgumentException("Unknown port state " + code);
        }
        return role;
    }

    /**
     * The counters, in declaration order, in a new set on each call.
     */
    public static Set all() {
        return new LinkedHashSet(counters);
    }

    public String toString() {
        return label;
    }
}
