package unnamed;

import javax.swing.SwingUtilities;

/**
 * Reads a protected link's online locks with the time each has left (248/249 Tx online, 250/251
 * Rx online, 252/253 Rx source) and its units online for Tx and Rx (254, 255), at the link's row
 * of the protection table, every two seconds while it runs. The locks go to their controls, the
 * units online to the link's display.
 */
public final class OnlineLockOwner extends PolledTimerHost implements ToggleOwner {
    private static final int[] LOCKS = { WidgetOptions.ALLOCATED, WidgetOptions.UNALLOCATED, WidgetOptions.PENDING };
    private final DisplayModel display;

    public OnlineLockOwner(Bus bus, CommandKey key, int instance, DisplayModel display, ViewContext context) {
        super(2000, context);
        Preconditions.requireNotNull(display);
        this.display = display;
        setReading(new Reading(context.getName(), bus, key, instance));
    }

    public final void release() {
        stopPolling();
    }

    public final void reset() {
        pollNow();
    }

    private static SensorMode mode(int code) {
        return (SensorMode) EncodedType.fromCode(SensorMode.class, code);
    }

    private synchronized void show(final int[] values) {
        final TimedControl.Ticker[] locks = new TimedControl.Ticker[LOCKS.length];
        for (int i = 0; i < LOCKS.length; i++) {
            locks[i] = ticker(LOCKS[i]);
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                for (int i = 0; i < locks.length; i++) {
                    if (locks[i] != null) {
                        locks[i].update(mode(values[2 * i]), values[2 * i + 1]);
                    }
                }
                if (values[6] != 0 && values[7] != 0) {
                    display.setState(mode(values[6]));
                    display.setAckState(mode(values[7]));
                    display.fireChanged();
                }
            }
        });
    }

    private final class Reading extends ActionCommand {
        private final int instance;

        Reading(String name, Bus bus, CommandKey key, int instance) {
            super(name, bus, key);
            this.instance = instance;
        }

        public void reset(Transaction transaction) {
            for (int id = 248; id <= 255; id++) {
                transaction.add(new IntegerObject(readTarget(), id, instance));
            }
        }

        public void apply(Object[] messages) {
            int[] values = new int[messages.length];
            for (int i = 0; i < messages.length; i++) {
                values[i] = ((IntegerObject) messages[i]).value;
            }
            show(values);
            complete();
        }
    }
}
