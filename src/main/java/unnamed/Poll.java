package unnamed;

/**
 * Location of a unit in a terminal: the module position it sits in and its unit number there.
 */
public final class Poll implements Comparable, SlotLocation {

    public final TerminalType terminalType;
    public final Address address;
    public final int number;
    public final int unitNumber;
    public final String name;
    public final String displayName;
    // The module's wire id (its Address).
    public final int id;

    public Poll(final TerminalType terminalType, final Address address, final int unitNumber) {
        Preconditions.requireNotNull(terminalType, address);
        this.terminalType = terminalType;
        this.address = address;
        this.number = address.slot;
        this.unitNumber = unitNumber;
        this.name = address == Address.MAIN ? "Main" : "Slot " + address.slot;
        this.displayName = terminalType.typeName + " " + name;
        this.id = address.id;
    }

    public int getId() {
        return address.id;
    }

    /**
     * True when the text is this location's name or display name, ignoring case.
     */
    public boolean matches(final String text) {
        return name.equalsIgnoreCase(text) || displayName.equalsIgnoreCase(text);
    }

    /**
     * Orders by module position, then by unit number.
     */
    public int compareTo(final Object other) {
        final Poll that = (Poll) other;
        final int order = address.compareTo(that.address);
        return order != 0 ? order : unitNumber - that.unitNumber;
    }

    public boolean equals(final Object other) {
        if (!(other instanceof Poll)) {
            return false;
        }
        final Poll that = (Poll) other;
        return terminalType == that.terminalType && address == that.address && unitNumber == that.unitNumber;
    }

    public int hashCode() {
        return (terminalType.hashCode() * 31 + address.hashCode()) * 31 + unitNumber;
    }

    public String toString() {
        return displayName;
    }
}
