package unnamed;

// The media of a DAC 155oM's STM line (object 539).
public final class MediaType {
    public static final MediaType ELECTRICAL = new MediaType("Electrical", 1);
    public static final MediaType OPTICAL = new MediaType("Optical", 2);

    public final String label;
    public final int value;

    private MediaType(String label, int value) {
        this.label = label;
        this.value = value;
    }

    public static MediaType fromCode(int code) {
        if (code == ELECTRICAL.value) {
            return ELECTRICAL;
        } else if (code == OPTICAL.value) {
            return OPTICAL;
        }
        throw new IllegalArgumentException("Unknown media type " + code);
    }

    public String toString() {
        return label;
    }
}
