/*
 * Named host with an optional description and label, and an address filled in by resolve through a
 * DnsLookup. Equality and hash code use only the name.
 */
package unnamed;

import java.net.InetAddress;

public final class HostEntry {
    public final String name;

    private String description;
    private String label;

    public InetAddress address;

    public HostEntry(String hostname, String description, String label) {
        // The name is checked to be non-null.
        Preconditions.requireNotNull(hostname);
        this.name        = hostname;
        this.description = description;
        this.label       = label;
    }

    public void resolve(DnsLookup dnsLookup) {
        address = dnsLookup.lookup(name);
    }

    public String getDescription() {
        // Returns "" for a missing description, and hasDescription tells a missing description
        // apart from an empty one.
        return description == null ? "" : description;
    }

    private String getLabel() {
        return label == null ? "" : label;
    }

    public String toString() {
        return new StringBuffer().append(name).append(" ")
            .append(description).toString();
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        final HostEntry entry = (HostEntry) other;

        // Two entries with the same name are equal even if their description, label or address
        // differ.
        if (name != null ? !name.equals(entry.name) : entry.name != null)
            return false;

        return true;
    }

    public int hashCode() {
        return (name != null ? name.hashCode() : 0);
    }

    public void copyFrom(HostEntry source) {
        // The description is copied as is, possibly null, while a null label becomes "". The name
        // and address are not copied.
        description = source.description;
        label       = source.getLabel();
    }

    public boolean hasDescription() {
        return description != null;
    }
}
