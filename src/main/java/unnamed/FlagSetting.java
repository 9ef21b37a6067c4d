package unnamed;

/**
 * The value that FlagCommand writes.
 */
public interface FlagSetting {
    int getValue();
}
