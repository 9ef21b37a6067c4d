package unnamed;

/**
 * The per-terminal configuration: which handlers build the parts of a terminal of a given type.
 */
public interface Config2 {
    void setModel(TerminalType model);

    // The factory that builds the models of the component, which the host holds.
    RouteResult createContext(ComponentHost host, Bus bus, CommandKey key, ChannelState component);
}
