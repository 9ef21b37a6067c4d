/*
 * Reads and writes three integer settings kept in a ModeSetting. reset queues reads of all three
 * from the read target. apply takes the results by position, stores them, replaces any invalid
 * value with a default and reports it, then calls complete. sendUpdate writes only the first two
 * settings to the write target, in an order chosen by the mode.
 */
package unnamed;

/**
 * Read/write operations for the manual online clock settings.
 */
public final class ManualClockSettings extends ActionCommand {
    private final ModeSetting source;

    public ManualClockSettings(final String displayName, final Bus b, final CommandKey reg, final ModeSetting settings) {
        super(displayName, b, reg);
        Preconditions.requireNotNull(settings);
        this.source = settings;
    }

    public final void reset(final Transaction transaction) {
        final ConstantPool cp = this.readTarget();
        // apply reads the results by position, so this order must match its indices 0, 1
        // and 2.
        transaction.add(new IntegerObject(cp, 526, 0));
        transaction.add(new IntegerObject(cp, 527, 0));
        transaction.add(new IntegerObject(cp, 566, 0));
    }

    public final void sendUpdate(final Transaction transaction) {
        final int mode = this.source.getMode();
        // Only the first two objects are written; the third, which reset reads, is never sent.
        final IntegerObject modeValue = new IntegerObject(this.writeTarget(), 526, 0);
        modeValue.value = mode;

        final IntegerObject clockKind = new IntegerObject(this.writeTarget(), 527, 0);
        clockKind.value = this.source.getKind().value;
        
        //--------------------------------------------------
        //  when the mode is off, the mode is written first; 
        //  otherwise the clock source is written first.
        //--------------------------------------------------
        if (mode == DiagnosticControlState.OFF.value) {
            transaction.add(modeValue);
            transaction.add(clockKind);
        } else {
            transaction.add(clockKind);
            transaction.add(modeValue);
        }
    }

    public final void apply(final Object[] values) {
        // decode

        IntegerObject c = (IntegerObject) values[0];
        try {
            final int value = c.value;
            // If setMode rejects the value with IllegalArgumentException, mode 0 is set instead
            // and the rejected number is reported with 0 as its replacement.
            this.source.setMode(value);
        } catch (final IllegalArgumentException iae) {
            this.source.setMode(0);

            this.reportInvalidValue(
                    "Manual Clock Online Timer",
                    Integer.toString(c.value), 
                    "0");
        }

        IntegerObject source = (IntegerObject) values[1];
        try {
            // An unknown number makes fromValue throw; the kind then falls back to NCC and is
            // reported as Unknown(n).
            NpcClockSource kind = NpcClockSource.fromValue(source.value);
            this.source.setKind(kind);
        } catch (final IllegalArgumentException e) {
            this.source.setKind(NpcClockSource.NCC);

            this.reportInvalidValue("Manual Online Clock Source",
                    "Unknown(" + source.value + ")",
                    NpcClockSource.NCC.name);
        }

        IntegerObject available = (IntegerObject) values[2];
        // Only 0 and 1 are valid, with 1 enabling and 0 disabling; for example, 2 disables and is
        // reported as Unknown(2).
        if (available.value == 0 || available.value == 1) {
        	this.source.setEnabled(available.value == 1);
        } else {
        	this.source.setEnabled(false);
            this.reportInvalidValue("Manual Online Clock Source Available",
                    "Unknown(" + available.value + ")", "false");
        }
        
        // propagate change
        this.complete();
    }
}
