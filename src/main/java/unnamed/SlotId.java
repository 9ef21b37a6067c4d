package unnamed;

/**
 * The number of a slot of a terminal.
 */
public final class SlotId {
    public final int number;

    private SlotId(int number) {
        this.number = number;
    }

    public static SlotId of(int number) {
        return new SlotId(number);
    }

    // A context id names the slot by its number; empty text names none.
    public static SlotId parse(String text) {
        return text.trim().length() == 0 ? null : of(Integer.parseInt(text.trim()));
    }

    public boolean equals(Object o) {
        return o instanceof SlotId && ((SlotId) o).number == number;
    }

    public int hashCode() {
        return number;
    }
}
