package unnamed;

/**
 * The identity of a unit's component: its class and the module it is built for. Components order
 * by the module's location.
 */
public final class ComponentIdentity {
    private ComponentIdentity() {
    }

    public static boolean isEqual(ChannelState component, Object other) {
        if (component == other) {
            return true;
        }
        return other != null && other.getClass() == component.getClass() && component.getOwner().equals(((ChannelState) other).getOwner());
    }

    public static int hashOf(ChannelState component) {
        return component.getOwner().hashCode();
    }

    public static int compare(ChannelState component, Object other) {
        return component.getOwner().compareTo(((ChannelState) other).getOwner());
    }
}
