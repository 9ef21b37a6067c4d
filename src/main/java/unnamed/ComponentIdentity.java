package unnamed;

/**
 * The identity of a component of the terminal: its class, where it sits and its name. Components
 * order by where they sit.
 */
public final class ComponentIdentity {
    private ComponentIdentity() {
    }

    public static boolean isEqual(ChannelState component, Object other) {
        if (component == other) {
            return true;
        }
        if (other == null || other.getClass() != component.getClass()) {
            return false;
        }
        ChannelState that = (ChannelState) other;
        return component.getPoll().equals(that.getPoll()) && String.valueOf(component.getName()).equals(String.valueOf(that.getName()));
    }

    public static int hashOf(ChannelState component) {
        return component.getPoll().hashCode();
    }

    public static int compare(ChannelState component, Object other) {
        return component.getPoll().compareTo(((ChannelState) other).getPoll());
    }
}
