package unnamed;

/**
 * A component whose ports can carry the terminal's management traffic: its NMS entries.
 */
public interface PortGroup extends ChannelState, NmsProvider {
}
