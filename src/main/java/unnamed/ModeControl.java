package unnamed;

/**
 * A source whose mode can be read and set while it is enabled.
 */
public interface ModeControl {
    Mode getMode();

    void setMode(Mode mode);

    boolean isEnabledFlag();
}
