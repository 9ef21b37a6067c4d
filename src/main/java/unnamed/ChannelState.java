package unnamed;

import java.util.List;

/**
 * A component of the terminal, such as a plug-in card or a link. It holds the models of its part.
 */
public interface ChannelState extends ComponentHost {
    UnitComponentType getKind();

    /** The physical component whose name keys this component, or null for the terminal itself. */
    PhysicalComponent getOwner();

    /** The component this one is linked to, or null when it stands alone. */
    ChannelState getLink();

    /** The models of this component that play the given role. */
    List getComponents(int role);

    void refresh();

    void addListener(Callback2 listener);
}
