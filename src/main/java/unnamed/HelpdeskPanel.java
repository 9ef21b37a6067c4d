/*
 * Shows regional helpdesk contact pages in tabs, with a text pane above them whose content comes
 * from the ValidatedModel bound under defaultColumn. bind stores that model before handing the
 * model set to the base class. onModelChanged refreshes the top text only for events from that
 * model. The regional pages are static HTML built once in the constructor.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.swing.text.html.HTMLEditorKit;

public final class HelpdeskPanel extends TabPanelBase
{
    private final JTextPane textPane = new JTextPane();

    private static final ColumnSpec defaultColumn = 
            new ColumnSpec(ComponentType.HELPDESK, ChannelType.TEXT);

    /**
     * The only key this panel asks for; bind looks up its model under the same key.
     */
    private static final ColumnSpec[] columns = {defaultColumn};

    private ValidatedModel selected = null;

    public HelpdeskPanel()
    {
        buildTabs();
    }

    public final ColumnSpec[] getRequiredKeys()
    {
        return columns;
    }

    public final void bind(ModelSet modelSet)
    {
        // setSelection throws NullPointerException when the set has no model for the key, before
        // bindModels runs; the cast also requires that model to be a ValidatedModel.
        setSelection((ValidatedModel) modelSet.get(defaultColumn));

        super.bindModels(modelSet);
    }

    public final void onModelChanged(ChangeSource source, ChangeEvent2 event)
    {
        // Events from any other source are ignored, so the top text follows only the selected
        // model.
        if (source == selected) {
            updateText();
        }
    }

    private void buildTabs()
    {
//        Create a tabbed pane

        JTabbedPane tabbedPane;
        tabbedPane = new JTabbedPane();
        tabbedPane.setBorder(new EmptyBorder(0, 6, 6, 6));
        setLayout(new BorderLayout());
        add(tabbedPane, BorderLayout.CENTER);
        // The terminal's own helpdesk text, above the regions' contacts.
        add(textPane, BorderLayout.NORTH);

//        Add tabs

        tabbedPane.addTab("Americas", createHelpPanel(
        "<html>" +
        "<b>Americas Technical Helpdesk</b>" +
        "<br><br>" +
        "Example Company<br>" +
        "100 Example Street<br>" +
        "Example City, CA 00000<br>" +
        "USA<br>" +
        "<br>" +
        "Phone:<br>" +
        "+1 800 555 0100 (from within the US)<br>" +
        "+1 555 555 0101 (English)<br>" +
        "+1 555 555 0102 (Spanish)<br>" +
        "<br>" +
        "americas_help@helpdesk.example"
        ));

        tabbedPane.addTab("Asia Pacific", createHelpPanel(
        "<html>" +
        "<b>Asia Pacific Technical Helpdesk</b>" +
        "<br><br>" +
        "Example Company<br>" +
        "Building 1, Unit A<br>" +
        "Example Industrial Park<br>" +
        "Example Zone<br>" +
        "Example Field<br>" +
        "Example Province, Philippines<br>" +
        "<br>" +
        "Phone: +63 00 555 0103<br>" +
        "<br>" +
        "asia_help@helpdesk.example"
        ));

        tabbedPane.addTab("Middle East, Africa, CIS", createHelpPanel(
        "<html>" +
        "<b>Europe, Middle East, Africa</b>" +
        "<br><br>" +
        "Example Company<br>" +
        "1 Example Drive<br>" +
        "Example Technology Park<br>" +
        "Example Town, Scotland<br>" +
        "AB1 2CD<br>" +
        "United Kingdom<br>" +
        "<br>" +
        "Phone: +44 0000 555 0104<br>" +
        "<br>" +
        "emea_help@helpdesk.example"
        ));
    }

    private static JComponent createHelpPanel(String text)
    {
        // Each page is a read-only, transparent text pane inside its own non-double-buffered
        // panel; HTMLEditorKit makes the strings render as HTML rather than plain text.
        JPanel panel = new JPanel(false);
        JTextPane textPane = new JTextPane();

        textPane.setEditorKit(new HTMLEditorKit());
        textPane.setEditable(false);
        textPane.setOpaque(false);
        textPane.setText(text);

        panel.setLayout(new BorderLayout());
        panel.setBorder(new EmptyBorder(0, 6, 6, 6));
        panel.add(textPane);

        return panel;
    }

    private void setSelection(ValidatedModel element)
    {
        if (element == null) {
            throw new NullPointerException();
        }

        selected = element;
    }

    private void updateText()
    {
        // While the model is invalid the previous text stays; after new text is set, select(0, 0)
        // puts the caret at the start with nothing selected.
        if (selected.isValid()) {
            textPane.setText(selected.getText());
            textPane.select(0, 0);
        }
    }
}
