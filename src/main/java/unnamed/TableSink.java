package unnamed;

// The items a table's rows are selected into; released when the table no longer needs them.
public abstract class TableSink extends AbstractItem {
    public Object[] items = new Object[0];

    public TableSink(ViewContext context) {
        super(context);
    }

    public void release() {
        deactivate();
    }
}
