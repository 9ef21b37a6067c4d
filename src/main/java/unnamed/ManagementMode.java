/*
 * Defines the two management modes as EncodedType constants with codes 1 and 2; fromCode casts the
 * lookup that EncodedType does for this class.
 */
package unnamed;

public final class ManagementMode extends EncodedType {
    public static final ManagementMode PROVISION_MODE = new ManagementMode("ProVision Mode", 1);
    public static final ManagementMode THIRD_PARTY_MODE = new ManagementMode("Third Party Mode", 2);

    private ManagementMode(String s, int i) {
        super(s, i);
    }

    public static ManagementMode fromCode(int i) {
        return (ManagementMode) fromCode(ManagementMode.class, i);
    }
}
