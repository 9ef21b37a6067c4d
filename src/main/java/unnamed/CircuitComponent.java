package unnamed;

/**
 * A component of the terminal that circuits connect to.
 */
public interface CircuitComponent extends ChannelState, AbstractTributaryList {
}
