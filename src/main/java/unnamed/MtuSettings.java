package unnamed;

/**
 * The Xp4 MTU setting that MtuCommand reads and writes.
 */
public interface MtuSettings {
    boolean isEnabled();

    void setEnabled(boolean enabled);
}
