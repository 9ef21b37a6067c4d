package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import wmt.common.framework.EventOID;

/**
 * Reads the terminal's event log while started: the index of the latest entry (object 265), then
 * the rows after the last one read (266-273 and the notes, 421). Each row whose event is in the
 * catalog goes to the listeners on the Swing thread.
 */
public final class AlarmLogReader extends AbstractItem {
    private final List listeners = new ArrayList();
    private final AlarmRegistry catalog;
    private final LogCommand command;
    private final Timer timer;
    private boolean reading = false;
    private int lastIndex = 0;
    private int latestIndex = 0;

    public AlarmLogReader(final ViewContext context, final AlarmRegistry catalog, final Bus bus, final CommandKey key) {
        super(context);
        Preconditions.requireNotNull(catalog, bus, key);
        this.catalog = catalog;
        command = new LogCommand(context.getName(), bus, key);
        timer = new Timer(4000, new ActionListener() {
            public void actionPerformed(final ActionEvent event) {
                refreshState();
            }
        });
        addDependency(catalog);
    }

    public final void addListener(final AlarmLogListener listener) {
        Preconditions.requireNotNull(listener);
        listeners.add(listener);
    }

    public final void onStart() {
        timer.start();
    }

    public final void onStop() {
        timer.stop();
    }

    // Reads the entries added since the last read, unless a read is still running.
    public final synchronized void refreshState() {
        if (started && !reading) {
            reading = true;
            command.read(new Completion() {
                public void done() {
                    readOver();
                }

                public void doneWithWarnings(final String[] messages) {
                    readOver();
                }

                public void failed(final String[] messages) {
                    readOver();
                }
            });
        }
    }

    private synchronized void readOver() {
        reading = false;
    }

    private void deliver(final EventEntry entry, final String cause, final String occurrence, final boolean isActive,
            final String notes, final ZonedDate time, final int index, final int previous, final String text) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                for (int i = 0; i < listeners.size(); i++) {
                    ((AlarmLogListener) listeners.get(i)).addEntry(entry, cause, occurrence, isActive, notes, time,
                            index, previous, text);
                }
            }
        });
    }

    private final class LogCommand extends ActionCommand {
        private Message cause;
        private Message occurrence;
        private OctetStringValue time;
        private IntegerObject state;
        private Message text;
        private IntegerObject previous;
        private Message eventId;
        private Message notes;

        LogCommand(final String name, final Bus bus, final CommandKey key) {
            super(name, bus, key);
        }

        public void emitDefaults(final Transaction transaction) {
            transaction.add(new IntegerObject(readTarget(), 265, 0));
        }

        public void handlePreQueryReply(final Object[] values) {
            latestIndex = ((IntegerObject) values[0]).value;
            // A latest index below the last one read means the terminal started a new log.
            if (latestIndex < lastIndex) {
                lastIndex = 0;
            }
        }

        public void reset(final Transaction transaction) {
            setRequestMode(2);
            if (latestIndex > lastIndex) {
                addRow(transaction);
            }
        }

        public void resend(final Transaction transaction) {
            addRow(transaction);
        }

        // The walk gives the rows after the key, so the key is the last index read.
        private void addRow(final Transaction transaction) {
            final ConstantPool log = readTarget();
            transaction.add(cause = new Message(log, 266, lastIndex));
            transaction.add(occurrence = new Message(log, 267, lastIndex));
            transaction.add(time = new OctetStringValue(log, 269, lastIndex));
            transaction.add(state = new IntegerObject(log, 270, lastIndex));
            transaction.add(text = new Message(log, 271, lastIndex));
            transaction.add(previous = new IntegerObject(log, 272, lastIndex));
            transaction.add(eventId = new Message(log, 273, lastIndex));
            transaction.add(notes = new Message(log, 421, lastIndex));
        }

        public void apply(final Object[] values) {
            final int index = cause.capability.getIndex();
            lastIndex = Math.max(lastIndex, index);
            final EventEntry entry;
            final ZonedDate date;
            try {
                entry = catalog.findByOid(new EventOID(eventId.value));
                date = ByteUtil.parseDateTime(time.octets);
            } catch (IllegalArgumentException e) {
                warn("Event log entry " + index + " was skipped: " + e.getMessage());
                return;
            }
            if (entry == null) {
                warn("Event log entry " + index + " has an event unknown here: " + eventId.value);
                return;
            }
            // The state is 1 while the event is raised.
            deliver(entry, cause.value, occurrence.value, state.value == 1, notes.value, date, index, previous.value,
                    text.value);
        }
    }
}
