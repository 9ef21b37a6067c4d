package unnamed;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import wmt.common.framework.EventOID;

/**
 * Configuration > Alarm Actions: a tab for each unit with alarm inputs and relay outputs (its
 * factory's AlarmIoSummary), listing each with its name, type, active condition, whether it is
 * active now, and the event it raises or follows, chosen among the events of the units' catalogs.
 * File > Commit all writes a changed type, condition or event.
 */
public final class AlarmActionsScreen extends JPanel implements OwnerComponent {
    private static final String[] COLUMNS = { "Alarm I/O", "Name", "Type", "Active Condition", "State", "Event" };
    private static final String NONE = "None";

    private final DeviceModel device;
    private final CommitAll commit;
    public final JTabbedPane units = new JTabbedPane();
    private ModelLoader loader = null;

    public AlarmActionsScreen(DeviceModel device, CommitAll commit) {
        super(new BorderLayout());
        Preconditions.requireNotNull(device, commit);
        this.device = device;
        this.commit = commit;
        add(units, BorderLayout.CENTER);
    }

    public final String getName() {
        return "ConfAlarmActions";
    }

    public final void subscribe(final Observer observer) {
        final ModelLoader next = new ModelLoader(DeviceModel.getModelRegistry(device), device, true);
        next.start();
        // The events of every unit's catalog, by their OID.
        final Map events = new LinkedHashMap();
        final List tabs = new ArrayList();
        for (int i = 0; i < next.modules.length; i++) {
            ChannelState unit = next.modules[i];
            Observable registry = next.find(ComponentType.ALARM_REGISTRY, unit);
            if (registry instanceof AlarmRegistry) {
                EventEntry[] entries = ((AlarmRegistry) registry).getAlarms();
                for (int j = 0; j < entries.length; j++) {
                    Severity severity = entries[j].severity;
                    if (severity != Severity.CATEGORY && severity != Severity.GROUP && severity != Severity.NONE) {
                        // Named under the catalog's root, as the same event of two units of a kind is one.
                        events.put(entries[j].eventOid, entries[0].name + ": " + entries[j].name);
                    }
                }
            }
            Observable summary = next.find(ComponentType.ALARM_IO_SUMMARY, unit);
            if (summary instanceof AlarmIoSummary) {
                // Held by the loader, so that the load waits for their reads.
                addToCommit((StatefulTableModel) next.find(ComponentType.ALARM_IO, unit));
                addToCommit((StatefulTableModel) next.find(ComponentType.ALARM_LIST, unit));
                tabs.add(new Object[] { unit.getName(), summary });
            }
        }
        next.load(new FetchCallback() {
            public void onResult(final FetchResult result) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        show(next, tabs, events);
                        ProgressEvent event = new ProgressEvent(observer);
                        event.type = result.status == "SuccessWithWarning" ? 3 : 2;
                        event.messages = result.messages;
                        observer.onProgress(event);
                    }
                });
            }
        });
    }

    private synchronized void addToCommit(StatefulTableModel model) {
        commit.addModel(model);
    }

    private void show(ModelLoader next, List tabs, Map events) {
        if (loader != null) {
            loader.cancel();
        }
        loader = next;
        units.removeAll();
        for (int i = 0; i < tabs.size(); i++) {
            Object[] tab = (Object[]) tabs.get(i);
            JTable table = new JTable(new AlarmIoTable((AlarmIoSummary) tab[1], events));
            table.setName("alarmIoTable");
            List choices = new ArrayList();
            choices.add(NONE);
            choices.addAll(events.values());
            table.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(new JComboBox(new Object[] {
                    AlarmIoType.DISABLED, AlarmIoType.DIGITAL_INPUT, AlarmIoType.RELAY_OUTPUT })));
            table.getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(new JComboBox(new Object[] {
                    AlarmIoCondition.HIGH, AlarmIoCondition.LOW })));
            table.getColumnModel().getColumn(5).setCellEditor(new DefaultCellEditor(new JComboBox(choices.toArray())));
            units.addTab((String) tab[0], new JScrollPane(table));
        }
        if (tabs.isEmpty()) {
            units.addTab("Alarm Actions", new JLabel("No unit of this terminal has alarm inputs or relay outputs."));
        }
        revalidate();
        repaint();
    }

    public final void removeNotify() {
        super.removeNotify();
        if (loader != null) {
            loader.cancel();
            loader = null;
        }
    }

    /**
     * The alarm I/Os of one unit; the event is edited by its name.
     */
    private static final class AlarmIoTable extends AbstractTableModel implements Callback2 {
        private final AlarmIoSummary summary;
        private final Map events;
        private Object[][] rows = new Object[0][];

        AlarmIoTable(AlarmIoSummary summary, Map events) {
            this.summary = summary;
            this.events = events;
            summary.addCallback(this);
            update();
        }

        public void onChange(ChangeEvent2 event) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    update();
                }
            });
        }

        // A copy of the rows, taken on Swing's thread: the models change while the terminal is read.
        private void update() {
            List shown = new ArrayList();
            try {
                for (int i = 0; i < summary.getCount(); i++) {
                    shown.add(row(i));
                }
            } catch (IndexOutOfBoundsException e) {
                // Read again meanwhile: the change that ends the read updates the rows.
                return;
            }
            // Rows updated in place keep the selection and an edit under way, as the polls come in.
            boolean sameRows = shown.size() == rows.length;
            rows = (Object[][]) shown.toArray(new Object[shown.size()][]);
            if (!sameRows) {
                fireTableDataChanged();
            } else if (rows.length > 0) {
                fireTableRowsUpdated(0, rows.length - 1);
            }
        }

        private Object[] row(int index) {
            EventOID event = summary.getEvent(index);
            String eventName = event == null ? NONE : events.containsKey(event) ? (String) events.get(event) : event.toString();
            return new Object[] { String.valueOf(index + 1), summary.getName(index), summary.getType(index),
                    summary.getCondition(index), summary.isAlarmActive(index) ? "Active" : "Inactive", eventName };
        }

        public int getRowCount() {
            return rows.length;
        }

        public int getColumnCount() {
            return COLUMNS.length;
        }

        public String getColumnName(int column) {
            return COLUMNS[column];
        }

        public boolean isCellEditable(int row, int column) {
            return column == 2 || column == 3 || column == 5;
        }

        public Object getValueAt(int row, int column) {
            return rows[row][column];
        }

        public void setValueAt(Object value, int row, int column) {
            if (column == 2) {
                summary.alarmIo.setType(row, (AlarmIoType) value);
                return;
            } else if (column == 3) {
                summary.alarmIo.setCondition(row, (AlarmIoCondition) value);
                return;
            }
            EventOID chosen = null;
            for (Iterator it = events.entrySet().iterator(); it.hasNext();) {
                Map.Entry event = (Map.Entry) it.next();
                if (event.getValue().equals(value)) {
                    chosen = (EventOID) event.getKey();
                }
            }
            summary.setEvent(row, chosen);
        }
    }
}
