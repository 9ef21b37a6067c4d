package unnamed;

/**
 * The role of this unit in a protected pair of units, as the terminal's unit protection mode
 * (object 11) holds it.
 */
public final class UnitRole extends EncodedType {
    public static final UnitRole NONE = new UnitRole("Not Protected", 0);
    public static final UnitRole PRIMARY = new UnitRole("Primary", 1);
    public static final UnitRole SECONDARY = new UnitRole("Secondary", 2);
    public static final UnitRole UNKNOWN = new UnitRole("Unknown", 3);

    private UnitRole(String name, int code) {
        super(name, code);
    }

    public static UnitRole fromCode(int code) {
        return (UnitRole) fromCode(UnitRole.class, code);
    }
}
