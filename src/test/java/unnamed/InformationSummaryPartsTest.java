package unnamed;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Configuration > Information, Diagnostics > Terminal Summary and Diagnostics > Parts, each screen
 * as the program's start registers it, loaded from the stand-in terminal.
 */
class InformationSummaryPartsTest extends ConnectedStandIn
{
    // Loads the screen as the screen host does and waits for the end of the load and its display.
    private static ProgressEvent load(OwnerComponent screen) throws Exception
    {
        BlockingQueue<ProgressEvent> ends = new LinkedBlockingQueue<>();
        screen.subscribe(event -> {
            if (event.isTerminal())
                ends.add(event);
        });
        ProgressEvent end = ends.poll(10, SECONDS);
        assertNotNull(end, "the screen did not load");
        SwingUtilities.invokeAndWait(() -> { });
        return end;
    }

    private static <T extends Component> List<T> all(Container container, Class<T> type, List<T> found)
    {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child))
                found.add(type.cast(child));
            if (child instanceof Container)
                all((Container) child, type, found);
        }
        return found;
    }

    private static void edit(JTextField field, String text) throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            field.setText(text);
            field.postActionEvent();
        });
    }

    private static String text(int ctx, int oid) throws Exception
    {
        return new String(terminal.value(ctx, oid, 0), "ISO-8859-1");
    }

    @Test
    void anEditedNameAndNoteAreCommittedAndReadBackFromTheTerminal() throws Exception
    {
        MainUnit unit = new MainUnit();
        CommitAll commit = new CommitAll(unit, unit);
        InformationPanel screen = new InformationPanel(new SiteSettings(new ViewContext("Terminal and site name")), unit, unit, commit);
        assertEquals(2, load(screen).type);
        List<JTextField> fields = all(screen, JTextField.class, new ArrayList<>());
        assertEquals("Stand-in terminal", fields.get(0).getText());
        assertEquals("Site engineer, 555 0100", fields.get(2).getText());
        assertEquals("Key at the gate house", fields.get(4).getText());
        // Note 2 has no description on the terminal, so it is not in use.
        assertFalse(fields.get(5).isEnabled());

        edit(fields.get(0), "Hilltop terminal");
        edit(fields.get(4), "Key with the caretaker");
        assertTrue(screen.site.isDirty() && screen.details.isDirty());
        BlockingQueue<ProgressEvent> ends = new LinkedBlockingQueue<>();
        commit.start(event -> {
            if (event.isTerminal())
                ends.add(event);
        });
        assertEquals(2, ends.poll(15, SECONDS).type);
        assertEquals("Hilltop terminal", text(0, 87));
        assertEquals("Key with the caretaker", text(0, 91));
        assertArrayEquals(new byte[] {0, 0, 0, 3}, terminal.value(0, 169, 0));

        InformationPanel again = new InformationPanel(new SiteSettings(new ViewContext("Terminal and site name")), unit, unit, new CommitAll(unit, unit));
        load(again);
        List<JTextField> shown = all(again, JTextField.class, new ArrayList<>());
        assertEquals("Hilltop terminal", shown.get(0).getText());
        assertEquals("Loopback site", shown.get(1).getText());
        assertEquals("Key with the caretaker", shown.get(4).getText());
        assertFalse(again.site.isDirty());
    }

    @Test
    void aNameLongerThanTheTerminalHoldsIsRefused() throws Exception
    {
        MainUnit unit = new MainUnit();
        InformationPanel screen = new InformationPanel(new SiteSettings(new ViewContext("Terminal and site name")), unit, unit, new CommitAll(unit, unit));
        load(screen);
        JTextField name = all(screen, JTextField.class, new ArrayList<>()).get(0);
        String before = name.getText();

        edit(name, "A terminal name of thirty-three c");
        assertEquals(before, name.getText());
        assertEquals(before, screen.site.getName());
        assertFalse(screen.site.isDirty());
        assertEquals("Terminal name not changed: it takes at most 32 characters.", screen.message.getText());
    }

    @Test
    void theSummaryDrawsEachSlotWithTheUnitDetectedInIt() throws Exception
    {
        MainUnit unit = new MainUnit();
        TerminalSummaryPanel screen = new TerminalSummaryPanel(unit, unit);
        assertEquals(2, load(screen).type);
        List<String> labels = new ArrayList<>();
        for (JLabel label : all(screen, JLabel.class, new ArrayList<>()))
            labels.add(label.getText());
        // Five slots make the indoor unit with the main unit and six slots; the stand-in reports a
        // RAC in slot 1, a DAC ES in slot 2, a RAC in slot 3, a FAN in slot 4, a DAC in slot 5 and an
        // AUX in slot 6.
        assertTrue(labels.contains("Indoor Unit (IDU)"), labels.toString());
        for (String name : new String[] {"IDU Main", "RAC 1", "Radio Access Card", "DAC 2", "Ethernet Data Access Card", "FAN 4", "Fan Card", "RAC 3", "DAC 5", "AUX 6", "Auxiliary Card"})
            assertTrue(labels.contains(name), name + " in " + labels);
        assertFalse(labels.contains("IDU Slot 1") || labels.contains("IDU Slot 2") || labels.contains("IDU Slot 3") || labels.contains("IDU Slot 4") || labels.contains("IDU Slot 5") || labels.contains("IDU Slot 6"), labels.toString());
        assertEquals(0, labels.stream().filter("Empty"::equals).count(), labels.toString());
    }

    @Test
    void partsListsThePartOfEachUnit() throws Exception
    {
        MainUnit unit = new MainUnit();
        PartsPanel screen = new PartsPanel(unit, unit);
        assertEquals(2, load(screen).type);
        String parts = screen.parts.getText();
        // The main unit and the six units detected in the slots.
        assertEquals(7, parts.split("Part Number:", -1).length - 1, parts);
        assertTrue(parts.contains("IDU Main IDU 300 16x chassis"), parts);
        assertTrue(parts.contains("EXE-002-300") && parts.contains("1234567"), parts);
        assertTrue(parts.contains("1 day, 1 hour"), parts);
        assertTrue(parts.contains("IDU Slot 1 RAC 1 IDU 300 16x RAC") && parts.contains("EXE-002-301") && parts.contains("2345678"), parts);
        assertTrue(parts.contains("IDU Slot 4 FAN 4 IDU 300 16x FAN") && parts.contains("EXE-002-304") && parts.contains("3456789"), parts);
    }
}
