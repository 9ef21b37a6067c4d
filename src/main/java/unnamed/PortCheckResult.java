/*
 * Declares port check results with codes 1 to 9 as EncodedType instances. Only OK, General Error,
 * Automatic and Locked are kept as constants. fromCode maps an integer code back to an instance
 * through EncodedType's lookup for this class.
 */
package unnamed;

public final class PortCheckResult
        extends EncodedType
{
    public static PortCheckResult fromCode(final int code) {
        final PortCheckResult result =
                (PortCheckResult)fromCode((PortCheckResult.class), code);
        return result;
    }

    private PortCheckResult(final String name, final int ordinal) {
        super(name, ordinal);
    }

    static {
        // No reference to this instance is kept; static blocks and field initializers run in
        // textual order, so codes are constructed from 1 to 9.
        new PortCheckResult("Checking", 1);
    }

    public static final PortCheckResult ok =
            new PortCheckResult("OK", 2);

    static {
        new PortCheckResult("Ignored", 3);
        new PortCheckResult("Duplicated", 4);
        new PortCheckResult("Out of Time Slots", 5);
        new PortCheckResult("Out of Ports", 6);
    }

    public static final PortCheckResult generalError =
            new PortCheckResult("General Error", 7);

    public static final PortCheckResult automatic =
            new PortCheckResult("Automatic", 8);

    public static final PortCheckResult locked =
            new PortCheckResult("Locked", 9);

}
