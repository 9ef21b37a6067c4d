package unnamed;

/**
 * Something the user may adjust only while it is enabled.
 */
public interface Adjustable {
    boolean isEnabledFlag();
}
