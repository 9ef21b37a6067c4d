package unnamed;

// The status columns of a unit's tables: the text a status column is sized by, and the status a
// row shows while its table cannot be read.
public final class StatusColumns {
    public static final StatusColumns STATUS = new StatusColumns("Status");
    public static final IconItem NOT_AVAILABLE = Severity.NOT_AVAILABLE;

    private final String type;

    private StatusColumns(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
