package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Diagnostics > Event Browser: the terminal's event log (objects 265-274, read every 4 s while the
 * screen is shown), the other entries of the selected event, its notes, and the export of the list
 * to a CSV file.
 */
public final class EventBrowserView extends JPanel implements OwnerComponent, Callback2 {
    public final EventBrowserPanel browser;
    public final SortingTable events = new SortingTable();
    public final SortingTable sameEvent = new SortingTable();
    public final JCheckBox activeOnly = new JCheckBox("Show active events only");
    public final JEditorPane notes = new JEditorPane("text/html", "");
    public final JButton export = new JButton("Export...");

    public EventBrowserView(TerminalType type, Bus bus, CommandKey key, DeviceModel device) {
        super(new BorderLayout());
        ViewContext context = new ViewContext("Event Browser");
        AlarmRegistry catalog = new AlarmRegistry(null, context);
        // The terminal's software version picks the catalog, as for the alarms.
        if (type.isExtended()) {
            new EventList(context.getName(), catalog);
        } else {
            new TerminalEventList(context.getName(), catalog);
        }
        RadioDevice units = new RadioDevice(context);
        units.setProductType(type);
        ValueStore names = (ValueStore) device.rootComponent.findModel(ComponentType.HAS_OBSERVER, ChannelType.PRIMARY, true);
        SiteSettings site = (SiteSettings) device.rootComponent.findModel(ComponentType.NODE, ChannelType.SECONDARY, true);
        AlarmLog log = new AlarmLog(context, units, new AlarmLogReader(context, catalog, bus, key), names);
        browser = new EventBrowserPanel(context, log, new HelpContext(context), site, device);
        browser.addCallback(this);

        events.setModel(browser.getStateTableModel());
        events.setSelectionModel(browser.getStateSelectionModel());
        sameEvent.setModel(browser.getOidTableModel());
        sameEvent.setSelectionModel(browser.getOidSelectionModel());
        DefaultTableCellRenderer dates = new DefaultTableCellRenderer() {
            protected void setValue(Object value) {
                ZonedDate date = (ZonedDate) value;
                setText(CountFormatter.formatDate(date.date, "dd-MMM-yyyy  HH:mm:ss", date.zone, false));
            }
        };
        events.setDefaultRenderer(ZonedDate.class, dates);
        sameEvent.setDefaultRenderer(ZonedDate.class, dates);
        notes.setEditable(false);

        activeOnly.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                browser.setStateFiltered(activeOnly.isSelected());
            }
        });
        export.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                chooseFile();
            }
        });
        JPanel controls = new JPanel(new FlowLayout(FlowLayout.LEFT));
        controls.add(activeOnly);
        controls.add(export);
        JPanel lists = new JPanel(new GridLayout(0, 1));
        lists.add(titled(new JScrollPane(events), "Events"));
        lists.add(titled(new JScrollPane(sameEvent), "Entries of the selected event"));
        lists.add(titled(new JScrollPane(notes), "Selected event"));
        add(controls, BorderLayout.NORTH);
        add(lists, BorderLayout.CENTER);
        showSelection();
    }

    private static JComponent titled(JComponent component, String title) {
        component.setBorder(BorderFactory.createTitledBorder(title));
        return component;
    }

    /**
     * Reads the log anew while the screen is shown; the entries already read stay listed.
     */
    public final void subscribe(Observer observer) {
        browser.deactivate();
        browser.activate();
        ProgressEvent loaded = new ProgressEvent(this);
        loaded.type = 2;
        observer.onProgress(loaded);
    }

    public final void removeNotify() {
        super.removeNotify();
        browser.deactivate();
    }

    public final void onChange(ChangeEvent2 event) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                showSelection();
            }
        });
    }

    private void showSelection() {
        activeOnly.setSelected(browser.isStateFiltered());
        notes.setText(browser.buildEventHelp());
        notes.setCaretPosition(0);
    }

    private void chooseFile() {
        JFileChooser chooser = FileUtil.createChooser("csv");
        if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            File file = FileUtil.ensureExtension(chooser.getSelectedFile(), "csv");
            FileUtil.ensureParent(file);
            try {
                browser.exportReport(file);
            } catch (IOException e) {
                JOptionPane.showMessageDialog(this, "Export failed:\n\n" + TextUtil.wrap(e.getMessage(), 60));
            }
        }
    }
}
