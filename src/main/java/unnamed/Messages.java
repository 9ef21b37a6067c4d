package unnamed;

/**
 * Message texts of the items.
 */
public final class Messages {
    private Messages() {
    }

    // Each message is prefixed with the name of what it is about, e.g. "ring1: ...".
    public static String[] withContext(String context, String[] messages) {
        String[] result = new String[messages.length];
        for (int i = 0; i < messages.length; i++) {
            result[i] = context + ": " + messages[i];
        }
        return result;
    }
}
