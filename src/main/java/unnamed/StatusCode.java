package unnamed;

/**
 * A status code the terminal reports for a part; DEFAULT stands for a code not known here.
 */
public enum StatusCode {
    DEFAULT(0);

    private final int code;

    private StatusCode(int code) {
        this.code = code;
    }

    public static StatusCode fromCode(int code) {
        StatusCode[] codes = values();
        for (int i = 0; i < codes.length; i++) {
            if (codes[i].code == code) {
                return codes[i];
            }
        }
        throw new IllegalArgumentException("Unknown status code " + code);
    }
}
