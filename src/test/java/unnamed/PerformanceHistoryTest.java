package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Diagnostics > History on the RAC of slot 1, as the program builds it (RadioSensorFactory's
 * performance history over the terminal's stored 15-minute records).
 */
class PerformanceHistoryTest extends ConnectedStandIn
{
    private DeviceModel device;
    private HistoryPanel screen;

    @BeforeEach
    void openTheScreen() throws Exception
    {
        DefaultConfig config = new DefaultConfig();
        config.setModel(TerminalType.INDOOR_LARGE);
        device = new DeviceModel(TERMINAL, new TerminalKey("terminal"), config, new ViewContext("Terminal"));
        device.start();
        screen = new HistoryPanel(device);
        BlockingQueue<ProgressEvent> ends = new LinkedBlockingQueue<>();
        SwingUtilities.invokeAndWait(() -> screen.subscribe(ends::add));
        assertEquals(2, ends.poll(20, TimeUnit.SECONDS).type);
        int[] records = new int[1];
        for (int i = 0; i < 200 && records[0] < 3; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> records[0] = screen.records.getColumnCount());
        }
    }

    @AfterEach
    void closeTheScreen() throws Exception
    {
        SwingUtilities.invokeAndWait(screen::removeNotify);
        device.dispose();
    }

    private String reportOf(int first, int last) throws Exception
    {
        String[] text = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            screen.showReports(first, last);
            text[0] = screen.report.getText().replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
        });
        return text[0];
    }

    @Test
    void theTimelineListsTheTerminalsRecordsAndARangeReportsTheirSums() throws Exception
    {
        assertEquals(3, screen.records.getColumnCount());
        assertEquals("Errored Seconds", screen.records.getRowName(0));
        String all = reportOf(0, 2);
        assertTrue(all.contains("Errored Seconds (ES): 7 "), all);
        assertTrue(all.contains("Severely Errored Seconds (SES): 2 "), all);
        assertTrue(all.contains("Unavailable Seconds (US): 40 "), all);
        // The RSL range of the records, the terminal's hundredths of a dBm.
        assertTrue(all.contains("Highest Value: -47 Lowest Value : -56 Average Value: -49.9 "), all);
        String last = reportOf(1, 2);
        assertTrue(last.contains("Errored Seconds (ES): 6 "), last);
    }

    @Test
    void aRangeThatEndsBeforeItStartsOrPastTheRecordsShowsNoReport() throws Exception
    {
        String refused = reportOf(2, 0) + reportOf(0, 3);
        assertFalse(refused.contains("Errored Seconds"), refused);
        assertTrue(refused.contains("no report"), refused);
    }
}
