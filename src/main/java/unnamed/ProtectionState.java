package unnamed;

/**
 * The side of a protection pair that is online: the terminal's codes 1 (primary) and 2 (secondary).
 */
public final class ProtectionState extends EncodedType {
    public static final ProtectionState PRIMARY = new ProtectionState("PRIMARY", 1);
    public static final ProtectionState SECONDARY = new ProtectionState("SECONDARY", 2);

    private ProtectionState(String name, int code) {
        super(name, code);
    }

    public static ProtectionState fromCode(int code) {
        return (ProtectionState) fromCode(ProtectionState.class, code);
    }

    public final ProtectionState other() {
        return this == PRIMARY ? SECONDARY : PRIMARY;
    }
}
