package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The RAC of slot 1 as the program builds it: its models come from the rac route of the program's
 * configuration (RadioSensorFactory), and Diagnostics > Performance shows their live values.
 */
class RadioPerformanceTest extends ConnectedStandIn
{
    private DeviceModel device;
    private ChannelState rac;

    @BeforeEach
    void startTheTerminalModel() throws Exception
    {
        DefaultConfig config = new DefaultConfig();
        config.setModel(TerminalType.INDOOR_LARGE);
        device = new DeviceModel(TERMINAL, new TerminalKey("terminal"), config, new ViewContext("Terminal"));
        device.start();
        for (int i = 0; i < 100 && rac == null; i++) {
            for (ChannelState unit : DeviceModel.getModelRegistry(device).getEntries())
                if (unit.getKind() == UnitComponentType.RAC && unit.getPoll().address == Address.IDU_SLOT_1)
                    rac = unit;
            Thread.sleep(100);
        }
        assertNotNull(rac, "no RAC in slot 1");
    }

    @AfterEach
    void stopTheTerminalModel()
    {
        device.dispose();
        terminal.command("set 1 performParamReading 1 -452");
    }

    private static String valueOf(PerformanceMonitorPanel screen, String metric) throws Exception
    {
        String[] value = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            for (int row = 0; row < screen.table.getRowCount(); row++)
                if (metric.equals(screen.table.getValueAt(row, 0)))
                    value[0] = (String) screen.table.getValueAt(row, 1);
        });
        return value[0];
    }

    private static void waitFor(PerformanceMonitorPanel screen, String metric, String value) throws Exception
    {
        for (int i = 0; i < 200 && !value.equals(valueOf(screen, metric)); i++)
            Thread.sleep(100);
        assertEquals(value, valueOf(screen, metric), metric);
    }

    // Once the units are read and none is a radio, Performance and History end their load.
    @Test
    void performanceAndHistoryEndTheirLoadOnATerminalWithoutARadio() throws Exception
    {
        terminal.command("set slotConfigDetectedType 1 0");
        terminal.command("set slotConfigDetectedType 3 0");
        DefaultConfig config = new DefaultConfig();
        config.setModel(TerminalType.INDOOR_LARGE);
        DeviceModel bare = new DeviceModel(TERMINAL, new TerminalKey("terminal"), config, new ViewContext("Terminal"));
        bare.start();
        try {
            for (OwnerComponent screen : new OwnerComponent[] { new PerformanceMonitorPanel(bare), new HistoryPanel(bare) }) {
                BlockingQueue<ProgressEvent> ends = new LinkedBlockingQueue<>();
                SwingUtilities.invokeAndWait(() -> screen.subscribe(ends::add));
                ProgressEvent end = ends.poll(10, TimeUnit.SECONDS);
                assertNotNull(end, screen.getClass().getSimpleName());
                assertEquals(2, end.type);
            }
        } finally {
            bare.dispose();
            terminal.command("set slotConfigDetectedType 1 145");
            terminal.command("set slotConfigDetectedType 3 145");
        }
    }

    @Test
    void performanceShowsTheRadiosLiveValuesAndAChangedRslAfterTheNextPoll() throws Exception
    {
        PerformanceMonitorPanel screen = new PerformanceMonitorPanel(device);
        BlockingQueue<ProgressEvent> ends = new LinkedBlockingQueue<>();
        SwingUtilities.invokeAndWait(() -> screen.subscribe(event -> ends.add(event)));
        assertEquals(2, ends.poll(10, TimeUnit.SECONDS).type);
        try {
            waitFor(screen, "RSL (dBm)", "-45.2");
            waitFor(screen, "Detected Tx Power (dBm)", "17.5");
            waitFor(screen, "Errored Seconds", "0");
            waitFor(screen, "Current BER Reading", "1.00E-6");
            terminal.command("set 1 performParamReading 1 -410");
            waitFor(screen, "RSL (dBm)", "-41.0");
            // The error counts shown are those since the screen first read them.
            terminal.command("set 1 g826ErroredSeconds 1 9");
            waitFor(screen, "Errored Seconds", "4");

            // Export... writes the metrics shown to the CSV file chosen.
            File csv = File.createTempFile("performance", ".csv");
            SwingUtilities.invokeLater(RunningProgram.find(screen, AbstractButton.class, b -> "Export...".equals(b.getText()))::doClick);
            JDialog dialog = (JDialog) RunningProgram.waitForWindow(w -> w instanceof JDialog && w.isVisible());
            SwingUtilities.invokeAndWait(() -> {
                JFileChooser chooser = RunningProgram.find(dialog.getContentPane(), JFileChooser.class);
                chooser.setSelectedFile(csv);
                chooser.approveSelection();
            });
            RunningProgram.waitUntil(() -> Files.readString(csv.toPath()).contains("\"RSL (dBm)\",\"-41.0\""));
            csv.delete();
        } finally {
            SwingUtilities.invokeAndWait(screen::removeNotify);
        }
    }
}
