package unnamed;

import javax.swing.SwingUtilities;

/**
 * Reads a ring's East and West state (562/563) and its two locks with the time they have left
 * (558/560 and 559/561) every period while it runs, and shows them on the lock panel and the lock
 * controls.
 */
public final class TimerTask2 extends PolledTimerHost {
    private LockStatusPanel panel = null;

    public TimerTask2(Bus bus, CommandKey key, ViewContext context) {
        super(5000, context);
        setReading(new Reading(context.getName(), bus, key));
    }

    public final synchronized void register(LockStatusPanel panel) {
        this.panel = panel;
    }

    /**
     * Reads again at once, so that the panel shows the terminal's state rather than the choices it
     * has dropped.
     */
    public final void detach() {
        pollNow();
    }

    private synchronized void show(final int[] values) {
        final LockStatusPanel target = panel;
        final TimedControl.Ticker east = ticker(WidgetOptions.EAST_LOCK);
        final TimedControl.Ticker west = ticker(WidgetOptions.WEST_LOCK);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (target != null) {
                    target.updateField(true, ConnectionMode.fromCode(values[0]));
                    target.updateField(false, ConnectionMode.fromCode(values[1]));
                }
                if (east != null) {
                    east.update(ConnectionMode.fromCode(values[2]), values[3]);
                }
                if (west != null) {
                    west.update(ConnectionMode.fromCode(values[4]), values[5]);
                }
            }
        });
    }

    private final class Reading extends ActionCommand {
        private final int[] ids = { 562, 563, 558, 560, 559, 561 };

        Reading(String name, Bus bus, CommandKey key) {
            super(name, bus, key);
        }

        public void reset(Transaction transaction) {
            for (int i = 0; i < ids.length; i++) {
                transaction.add(new IntegerObject(readTarget(), ids[i], 0));
            }
        }

        public void apply(Object[] messages) {
            int[] values = new int[ids.length];
            for (int i = 0; i < ids.length; i++) {
                values[i] = ((IntegerObject) messages[i]).value;
            }
            show(values);
            complete();
        }
    }
}
