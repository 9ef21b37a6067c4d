package unnamed;

// The rows a table offers, under its header; released when the table no longer needs them.
public abstract class TableDataSource extends AbstractItem {
    public TableHeader header;
    public Object[] data = new Object[0];

    public TableDataSource(ViewContext context) {
        super(context);
    }

    public void release() {
        deactivate();
    }
}
