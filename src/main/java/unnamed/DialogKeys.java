package unnamed;

/**
 * Keys of the messages that dialogs let the user turn off.
 */
public final class DialogKeys {
    public static final String RESULT_WARNINGS = "resultWarnings";

    private DialogKeys() {
    }
}
