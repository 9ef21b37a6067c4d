package unnamed;

import java.math.BigDecimal;

/**
 * A circuit connection: a named link from a port of one circuit end to a port of another. The ends
 * are kept by id and found again through the circuit manager, so a connection follows its units.
 */
public final class ProtectionGroup implements Comparable {
    public String name;
    public final CircuitRole role;
    public final boolean editable;
    public String firstId;
    public int firstPort;
    public String secondId;
    public int secondPort;
    // False for the connections of the NCC's NMS ports, which the circuit table leaves out.
    private final boolean visible;
    private final CircuitManager owner;
    public final PortCheckResult check;

    public ProtectionGroup(String name, boolean visible, CircuitRole role, boolean editable, String firstId, int firstPort,
            String secondId, int secondPort, CircuitManager owner, PortCheckResult check) {
        Preconditions.requireNotNull(new Object[]{name, role, firstId, secondId, owner, check});
        this.name = name;
        this.visible = visible;
        this.role = role;
        this.editable = editable;
        this.firstId = firstId;
        this.firstPort = firstPort;
        this.secondId = secondId;
        this.secondPort = secondPort;
        this.owner = owner;
        this.check = check;
    }

    // What the connection carries: the signal type of its first end, null while that end is not known.
    public SignalType getSegment() {
        Circuit first = getFirst();
        return first == null ? null : first.getSignalType();
    }

    // Null when the unit of that end is not known.
    public Circuit getFirst() {
        return owner.resolveConnectable(firstId, role);
    }

    public Circuit getSecond() {
        return owner.resolveConnectable(secondId, role);
    }

    private boolean isFirst(Circuit end) {
        return end.equals(getFirst());
    }

    public Circuit getEnd(Circuit end) {
        return isFirst(end) ? getFirst() : getSecond();
    }

    public Circuit getOtherEnd(Circuit end) {
        return isFirst(end) ? getSecond() : getFirst();
    }

    public int getPort(Circuit end) {
        return isFirst(end) ? firstPort : secondPort;
    }

    public int getOtherPort(Circuit end) {
        return isFirst(end) ? secondPort : firstPort;
    }

    public void setPort(Circuit end, int port) {
        if (isFirst(end)) {
            firstPort = port;
        } else {
            secondPort = port;
        }
    }

    public boolean connects(Circuit end) {
        return end.equals(getFirst()) || end.equals(getSecond());
    }

    // Each connection takes one circuit of its role.
    public BigDecimal getCost() {
        return BigDecimal.ONE;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isUnknownComponent() {
        return getFirst() == null || getSecond() == null;
    }

    public boolean isMissingComponent() {
        return !isUnknownComponent() && (getFirst().isPlaceholder() || getSecond().isPlaceholder());
    }

    // An end whose unit is not known counts as in range when unknown is true.
    public boolean isPortInRange(boolean unknown) {
        return inRange(getFirst(), firstPort, unknown) && inRange(getSecond(), secondPort, unknown);
    }

    private static boolean inRange(Circuit end, int port, boolean unknown) {
        return end == null ? unknown : end.isValidPort(port);
    }

    // Both ends must carry the modules' rate; an end whose unit is not known counts when unknown is true.
    public boolean isCompatible(boolean unknown, TelecomRate rate) {
        return carries(getFirst(), unknown, rate) && carries(getSecond(), unknown, rate);
    }

    private static boolean carries(Circuit end, boolean unknown, TelecomRate rate) {
        if (end == null) {
            return unknown;
        }
        // Management circuits are not limited by it.
        return end.getSignalType() == SignalType.MANAGEMENT || end.getSignalType().supportsType(rate);
    }

    // True when either end had the id from.
    public boolean replaceId(String from, String to) {
        boolean replaced = false;
        if (firstId.equals(from)) {
            firstId = to;
            replaced = true;
        }
        if (secondId.equals(from)) {
            secondId = to;
            replaced = true;
        }
        return replaced;
    }

    // By name, then by the first end and its port.
    public int compareTo(Object other) {
        ProtectionGroup connection = (ProtectionGroup) other;
        int order = name.compareToIgnoreCase(connection.name);
        if (order == 0) {
            order = firstId.compareTo(connection.firstId);
        }
        return order != 0 ? order : firstPort - connection.firstPort;
    }

    public String toString() {
        return name + " (" + firstId + ":" + firstPort + " - " + secondId + ":" + secondPort + ")";
    }
}
