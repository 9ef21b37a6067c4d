/*
 * Reads the primary toggle's state from code 525 into PrimaryToggleModel, and writes the widget's
 * state index back under code 346.
 */
package unnamed;

public final class SetToggleCommand extends ActionCommand {
    private final PrimaryToggleModel toggle;

    public SetToggleCommand(String name, Bus bus, CommandKey commandKey, PrimaryToggleModel primaryToggleModel) {
        super(name, bus, commandKey);
        Preconditions.requireNotNull(primaryToggleModel);
        toggle = primaryToggleModel;
    }

    public final void reset(Transaction transaction) {
        transaction.add(new IntegerObject(readTarget(), 525, 0));
    }

    public final void apply(Object[] messages) {
        final IntegerObject message;
        // Only a value of exactly 1 counts as checked; 0, 2 or any other value sets the toggle
        // unchecked.
        final boolean flag = (message = (IntegerObject) messages[0]).value == 1;
        toggle.setChecked(flag);
        complete();
    }

    public final void sendUpdate(Transaction transaction) {
        final IntegerObject message;
        (message = new IntegerObject(writeTarget(), 346, 0)).value = toggle.getWidgetIndex();
        transaction.add(message);
    }
}
