/*
 * Two-value coded clock source type, INTERNAL with code 1 and EXTERNAL with code 2; fromValue
 * looks up the instance by code through fromCode and casts it.
 */
package unnamed;

public final class ClockSourceType extends EncodedType {
    public static final ClockSourceType INTERNAL = new ClockSourceType(
            "INTERNAL",
            1);
    public static final ClockSourceType EXTERNAL = new ClockSourceType(
            "EXTERNAL",
            2);

    private ClockSourceType(String name, int code) {
        super(name, code);
    }

    public static ClockSourceType fromValue(int i) {
        return (ClockSourceType) fromCode(ClockSourceType.class, i);
    }
}
