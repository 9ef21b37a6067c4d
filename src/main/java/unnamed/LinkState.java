package unnamed;

// How a DAC 155oM carries the management network (NMS) in its STM line (object 541): not at all,
// in half of its overhead, or in all of it.
public final class LinkState {
    public static final LinkState NONE = new LinkState("None", 0);
    public static final LinkState HALF = new LinkState("Half", 1);
    public static final LinkState FULL = new LinkState("Full", 2);

    public final String label;
    public final int value;

    private LinkState(String label, int value) {
        this.label = label;
        this.value = value;
    }

    public static LinkState fromCode(int code) {
        if (code == NONE.value) {
            return NONE;
        } else if (code == HALF.value) {
            return HALF;
        } else if (code == FULL.value) {
            return FULL;
        }
        throw new IllegalArgumentException("Unknown NMS transport " + code);
    }

    public String toString() {
        return label;
    }
}
