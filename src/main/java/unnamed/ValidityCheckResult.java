/*
 * Holds a check outcome made of a MessageKey type and its message texts. The shared VALID instance
 * has no messages. create builds every other outcome and rejects the VALID type, so VALID is the
 * only instance with that type. Equality compares the type and the message contents element by
 * element.
 */
package unnamed;

import java.util.Arrays;

public final class ValidityCheckResult {
    public final MessageKey type;
    public final String[] messages;

    private ValidityCheckResult(MessageKey result, String[] messages) {
        assert (result != null);
        assert (messages != null);

        this.type = result;
        this.messages = messages;
    }

    public static final ValidityCheckResult VALID =
            new ValidityCheckResult(MessageKey.VALID, new String[0]);

    /**
     * Built through create, so it passes the same checks as any other non-valid result.
     */
    public static final ValidityCheckResult INCOMPATIBLE =
            create(MessageKey.INCOMPATIBLE,
                    new String[]{"This setting is incompatible with the " +
                            "terminal bus configuration."});

    public static ValidityCheckResult getValid() {
        return VALID;
    }

    public static ValidityCheckResult create(MessageKey severity,
                                             String[] message) {
        Preconditions.requireNotNull(severity, message);
        if (severity == MessageKey.VALID) {
            throw new IllegalArgumentException(
                    "Invalid result cannot have type " +
                            "of " + severity);
        }
        return new ValidityCheckResult(severity, message);
    }

    public final boolean isValid() {
        if (type == MessageKey.VALID) {
            return true;
        }
        return false;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValidityCheckResult)) {
            return false;
        }
        ValidityCheckResult other = (ValidityCheckResult) obj;
        // Arrays.equals compares element by element, so two separately built arrays with the same
        // texts match.
        if (!Arrays.equals(this.messages, other.messages)) {
            return false;
        }
        if (!this.type.equals(other.type)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int result = this.type.hashCode();
        // Only the message count is used, so equal results, whose arrays are equal, always hash
        // alike.
        result = 29 * result + this.messages.length;
        return result;
    }

    public final String toString() {
        return "ValidityCheckResult" + "[" + this.type + ", "
                + Arrays.asList(this.messages) + "]";
    }
}
