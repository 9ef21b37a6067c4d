package unnamed;

/**
 * A polled model that keeps the rows of the last complete listing.
 */
public abstract class AbstractCollector extends AbstractStatePanel {
    private AlarmIoRow[] rows = new AlarmIoRow[0];

    public AbstractCollector(ViewContext context) {
        super(context);
    }

    public void setRows(AlarmIoRow[] rows) {
        Preconditions.requireNotNull(rows);
        this.rows = rows;
    }

    public AlarmIoRow[] getRows() {
        return rows;
    }
}
