package unnamed;

// Names a model a view needs: its type and the channel it is kept under.
public final class ColumnSpec {
    public final ComponentType type;
    public final ChannelType channel;

    public ColumnSpec(ComponentType type, ChannelType channel) {
        Preconditions.requireNotNull(type, channel);
        this.type = type;
        this.channel = channel;
    }

    public boolean equals(Object o) {
        if (!(o instanceof ColumnSpec)) {
            return false;
        }
        ColumnSpec other = (ColumnSpec) o;
        return type == other.type && channel == other.channel;
    }

    public int hashCode() {
        return type.hashCode() * 31 + channel.hashCode();
    }

    public String toString() {
        return type + "/" + channel;
    }
}
