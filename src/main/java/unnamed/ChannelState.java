package unnamed;

/**
 * A component of the terminal, such as a plug-in card or a link.
 */
public interface ChannelState {
    UnitComponentType getKind();
}
