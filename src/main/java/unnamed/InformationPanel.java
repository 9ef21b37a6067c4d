package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Configuration > Information: the terminal's name and site name (TerminalSiteSetting), and the
 * site's contact, grid square and notes (SiteInfoSerializer). Loading the screen reads them from
 * the terminal; an edit goes into the models, which File > Commit all writes. A value the model
 * refuses is not taken: the field shows the model's value again and the reason below.
 */
public final class InformationPanel extends JPanel implements OwnerComponent, Callback2 {
    public final SiteSettings site;
    public final SiteDetails details = new SiteDetails(new ViewContext("Site details"));
    private final ActionCommand siteCommand;
    private final ActionCommand detailsCommand;
    private final Field[] fields = new Field[9];
    private final JLabel[] descriptions = new JLabel[5];
    public final JLabel message = new JLabel(" ");

    // The site model is the terminal's own (the device model's child), which the exports read too.
    public InformationPanel(SiteSettings site, Bus bus, CommandKey key, CommitAll commit) {
        super(new GridBagLayout());
        this.site = site;
        siteCommand = new TerminalSiteSetting(site.getContext().getName(), bus, key, site);
        detailsCommand = new SiteInfoSerializer(details.getContext().getName(), bus, key, details);
        site.setHandler(siteCommand);
        details.setHandler(detailsCommand);
        commit.addModel(site);
        commit.addModel(details);
        fields[0] = new Field("Terminal name", site.getNameLimit()) {
            String get() { return site.getName(); }
            void set(String value) { site.setName(value); }
        };
        fields[1] = new Field("Site name", site.getSiteLimit()) {
            String get() { return site.getSite(); }
            void set(String value) { site.setSite(value); }
        };
        fields[2] = new Field("Contact", details.getContactMaxLength()) {
            String get() { return details.getContact(); }
            void set(String value) { details.setContact(value); }
        };
        fields[3] = new Field("Grid square", details.getGridMaxLength()) {
            String get() { return details.getGridSquare(); }
            void set(String value) { details.setGridSquare(value); }
        };
        for (int i = 0; i < 5; i++) {
            final int note = i;
            descriptions[i] = new JLabel();
            fields[4 + i] = new Field("Note " + (i + 1), details.getNoteMaxLength()) {
                String get() { return details.getNote(note); }
                void set(String value) { details.setNote(note, value); }
            };
        }
        for (int i = 0; i < fields.length; i++) {
            add(i < 4 ? new JLabel(fields[i].label + ":") : descriptions[i - 4], LayoutFactory.cell(0, i, new Insets(2, 4, 2, 8)));
            add(fields[i].text, LayoutFactory.cell(1, i, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 4)));
        }
        add(message, LayoutFactory.cell(0, fields.length, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6, 4, 4, 4)));
        site.addCallback(this);
        details.addCallback(this);
        showModels();
    }

    /**
     * Reads both models from the terminal; a read that ends cleanly leaves its model unchanged.
     */
    public final void subscribe(Observer observer) {
        ProgressTracker tracker = new ProgressTracker();
        tracker.addObserver(observer);
        read(siteCommand, site, tracker.createObserver());
        read(detailsCommand, details, tracker.createObserver());
        tracker.start();
    }

    private static void read(ActionCommand command, final StatefulTableModel model, Observer job) {
        command.read(new CommandProgress(job) {
            public void done() {
                model.notifyChanged(false);
                super.done();
            }
        });
    }

    // Called on the thread that applied the change.
    public final void onChange(ChangeEvent2 event) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                showModels();
            }
        });
    }

    private void showModels() {
        for (int i = 0; i < fields.length; i++) {
            fields[i].show();
        }
        for (int i = 0; i < 5; i++) {
            descriptions[i].setText(details.hasNote(i) ? details.getDescription(i) + ":" : "Note " + (i + 1) + " (not in use):");
            fields[4 + i].text.setEnabled(details.hasNote(i));
        }
    }

    // A field takes its edit into the model when Enter is pressed or the focus leaves it.
    private abstract class Field extends FocusAdapter implements ActionListener {
        final JTextField text = new JTextField(30);
        final String label;
        private final int limit;

        Field(String label, int limit) {
            this.label = label;
            this.limit = limit;
            text.addActionListener(this);
            text.addFocusListener(this);
        }

        abstract String get();

        abstract void set(String value);

        public void actionPerformed(ActionEvent event) {
            take();
        }

        public void focusLost(FocusEvent event) {
            take();
        }

        private void take() {
            if (text.getText().equals(get())) {
                return;
            }
            try {
                set(text.getText());
                message.setText(" ");
            } catch (InvalidSettingException e) {
                message.setText(label + " not changed: it takes at most " + limit + " characters.");
                show();
            }
        }

        void show() {
            if (!text.getText().equals(get())) {
                text.setText(get());
            }
        }
    }
}
