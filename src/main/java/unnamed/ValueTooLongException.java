package unnamed;

/**
 * A value longer than its field allows.
 */
public final class ValueTooLongException extends InvalidSettingException {
}
