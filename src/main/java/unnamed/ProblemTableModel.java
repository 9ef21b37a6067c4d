/*
 * Shows one table row per circuit of a CircuitStatusTableModel, which it also uses as its table
 * model and observes. load builds the seven columns once, reloads the rows and selects the first
 * row. valueAt serves some columns live from the circuit model and the rest from stored row data.
 */
package unnamed;

public final class ProblemTableModel extends TableView implements ProblemListener {

    private boolean loaded = false;

    private final CircuitStatusTableModel model;

    public ProblemTableModel(String title, CircuitStatusTableModel model, ViewContext context) {
        super(context);
        Preconditions.requireNotNull(model);
        this.model = model;
        this.setModel(this.model);
        this.observe((Observable) this.model);
    }

    private ChannelState getProblem(int row) {
        return this.model.getCircuit(row);
    }

    public final void handleEvent(ChangeEvent2 event) {
        // On a change event the view is marked clean and its rows are cleared before the
        // superclass handles the event.
        this.markClean();
        this.clearRows();
        super.handleEvent(event);
    }

    public final void load() {
        if (!this.loaded) {
            this.addColumns();
            this.loaded = true;
        }

        this.loadRows();
        if (this.getTableModel().getRowCount() > 0) {
            this.setSelected(0);
        }

        super.load();
    }

    public final Object valueAt(int row, int column) {
        ChannelState problem;
        switch (column) {
            case 2:
                problem = this.getProblem(row);
                return problem.getCell(CellRole.VALUE);
            case 3:
                IconItem[] statusValues = this.model.getStatusValues(row);
                Severity severity = this.model.getSeverity(row);
                // Column 3 is true only when a row has no status values and its severity is MINOR
                // or MAJOR; e.g. MAJOR with an empty array gives true.
                return statusValues.length == 0 && (severity == Severity.MINOR || severity == Severity.MAJOR);
            case 4:
                return this.model.getSeverity(row);
            case 5:
                return this.model.getStatusValues(row);
            default:
                return this.getCell(row, column);
        }
    }

    public final void refresh() {
    }

    private void addColumns() {
        this.addColumn("Type", false, new StatusCell(UnitComponentType.LINK.getName(), 1));
        this.addColumn("ID", false,  null);
        this.addColumn("Description", false,  null);
        this.addColumn("OK", false,  null);
        this.addColumn("Sev", false,  null);
        this.addColumn("Problems", false, new StatusCell(ProblemType.PLUGIN_INCORRECT.getName(), 7));
        this.addColumn("Location", false,  null);
    }

    private void loadRows() {
        this.clearSelection();
        int count = this.model.getCircuitCount();

        for(int i = 0; i < count; ++i) {
            ChannelState problem = this.getProblem(i);
            // The row layout matches the seven columns; the three nulls fill OK, Sev and Problems,
            // which valueAt computes from the model instead.
            this.addRows(new Object[]{new IconItem[]{problem.getKind()}, problem.getText(), problem.getCell(CellRole.VALUE), null, null, null, (Address[])problem.getAddresses()});
        }

    }
}
