package unnamed;

// Reads how many tributaries a unit has (object 100, tribConfigNumberOfTribs) into its Panel.
public final class TributaryCountCommand extends ActionCommand {
    private final Panel panel;

    public TributaryCountCommand(String name, Bus bus, CommandKey key, Panel panel) {
        super(name, bus, key);
        Preconditions.requireNotNull(panel);
        this.panel = panel;
    }

    public final void reset(Transaction transaction) {
        transaction.add(new IntegerObject(readTarget(), 100, 0));
    }

    public final void apply(Object[] values) {
        panel.setPortCount(((IntegerObject) values[0]).value);
        complete();
    }
}
