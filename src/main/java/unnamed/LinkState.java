package unnamed;

// Whether a DAC 155oM carries the management network (NMS) in its STM line (object 541).
public final class LinkState {
    public static final LinkState DISABLED = new LinkState("Disabled", 0);
    public static final LinkState ENABLED = new LinkState("Enabled", 1);

    public final String label;
    public final int value;

    private LinkState(String label, int value) {
        this.label = label;
        this.value = value;
    }

    public static LinkState fromCode(int code) {
        if (code == DISABLED.value) {
            return DISABLED;
        } else if (code == ENABLED.value) {
            return ENABLED;
        }
        throw new IllegalArgumentException("Unknown NMS transport " + code);
    }

    public String toString() {
        return label;
    }
}
