package unnamed;

/**
 * The per-terminal configuration: which handlers build the parts of a terminal of a given type.
 */
public interface Config2 {
    void setModel(TerminalType model);
}
