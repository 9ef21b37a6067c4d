package unnamed;

/**
 * The name and current condition of one alarm input or output.
 */
public final class AlarmIoRow {
    // The terminal holds at most 32 characters of a name.
    private static final int MAX_NAME_LENGTH = 32;

    public String name = "";
    // Null until the terminal reports a known condition.
    public AlarmIoCondition condition;

    public void setName(String name) {
        if (name.length() > MAX_NAME_LENGTH) {
            throw new IllegalArgumentException("Alarm I/O name longer than " + MAX_NAME_LENGTH + " characters");
        }
        this.name = name;
    }

    public void setCondition(AlarmIoCondition condition) {
        this.condition = condition;
    }
}
