/*
 * A write-only command, since isReadable returns false. sendUpdate sends the secondary toggle
 * widget's current state index under code 345, and nothing is read back.
 */
package unnamed;

public final class QueryToggleCommand extends ActionCommand {
    private final SecondaryToggleModel toggle;

    public QueryToggleCommand(String name, Bus bus, CommandKey commandKey, SecondaryToggleModel secondaryToggleModel) {
        super(name, bus, commandKey);
        Preconditions.requireNotNull(secondaryToggleModel);
        toggle = secondaryToggleModel;
    }

    public final boolean isReadable() {
        return false;
    }

    public final void sendUpdate(Transaction transaction) {
        final IntegerObject message;
        (message = new IntegerObject(writeTarget(), 345, 0)).value = toggle.getWidgetIndex();
        transaction.add(message);
    }
}
