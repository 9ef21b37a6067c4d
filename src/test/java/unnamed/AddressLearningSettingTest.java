package unnamed;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import java.net.InetAddress;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The address learning command reads and writes object 573 of the stand-in terminal through the
 * real connection.
 */
class AddressLearningSettingTest
{
    private static final Ipv4Address TERMINAL = Ipv4Address.parse("127.0.0.1");

    private static StandInTerminal terminal;

    @BeforeAll
    static void startTerminal() throws Exception
    {
        terminal = new StandInTerminal(InetAddress.getLoopbackAddress(), 80);
        terminal.load(Path.of("stubs/terminal.txt"));
        terminal.start();
        assertNotNull(ConnectionManager.getInstance().connectWithOptions(TERMINAL, null));
    }

    @AfterAll
    static void stopTerminal()
    {
        ConnectionManager.getInstance().shutdown();
        terminal.stop();
    }

    // The terminal's main unit, as the program's start hands it to its commands.
    private static final class MainUnit implements Bus, CommandKey
    {
        public Ipv4Address getTerminalAddress()
        {
            return TERMINAL;
        }

        public void post(Subscriber command)
        {
        }

        public Bus2 getKey()
        {
            return new TerminalKey("terminal");
        }
    }

    // Hands the command's outcome to the test thread.
    private static final class Outcome implements Completion
    {
        private final BlockingQueue<String> results = new LinkedBlockingQueue<>();

        public void done()
        {
            results.add("done");
        }

        public void doneWithWarnings(String[] messages)
        {
            results.add("warnings: " + String.join("\n", messages));
        }

        public void failed(String[] messages)
        {
            results.add("failed: " + String.join("\n", messages));
        }

        String await() throws InterruptedException
        {
            return results.poll(5, SECONDS);
        }
    }

    private static AddressLearningSetting command(ToggleSetting setting)
    {
        MainUnit unit = new MainUnit();
        return new AddressLearningSetting("Address Learning", unit, unit, setting);
    }

    @Test
    void readsTheSettingFromTheTerminal() throws Exception
    {
        terminal.command("set inuEsConfigLearnDisable 0 1");
        ToggleSetting setting = new ToggleSetting(new ViewContext("Address Learning"));
        Outcome outcome = new Outcome();

        command(setting).read(outcome);

        assertEquals("done", outcome.await());
        assertTrue(setting.isEnabled());
    }

    @Test
    void writesTheSettingToTheTerminal() throws Exception
    {
        terminal.command("set inuEsConfigLearnDisable 0 0");
        ToggleSetting setting = new ToggleSetting(new ViewContext("Address Learning"));
        setting.setEnabled(true);
        Outcome outcome = new Outcome();

        command(setting).write(outcome);

        assertEquals("done", outcome.await());
        assertArrayEquals(new byte[] { 1 }, terminal.value(0, 573, 0));
    }

    @Test
    void anUnknownValueIsReadAsOffAndReported() throws Exception
    {
        terminal.command("set inuEsConfigLearnDisable 0 7");
        ToggleSetting setting = new ToggleSetting(new ViewContext("Address Learning"));
        setting.setEnabled(true);
        Outcome outcome = new Outcome();

        command(setting).read(outcome);

        assertEquals("warnings: Address Learning: 'Unknown' was replaced by 'false'", outcome.await());
        assertFalse(setting.isEnabled());
    }

    @Test
    void aFailedSetReportsItsStatus() throws Exception
    {
        terminal.command("set inuEsConfigLearnDisable 0 0");
        ToggleSetting setting = new ToggleSetting(new ViewContext("Address Learning"));
        setting.setEnabled(true);
        Outcome outcome = new Outcome();
        terminal.setFailed(0, true);
        try
        {
            command(setting).write(outcome);

            String result = outcome.await();
            assertTrue(result.startsWith("failed: Address Learning: "), result);
            assertTrue(result.contains("status 71"), result);
        }
        finally
        {
            terminal.setFailed(0, false);
        }
        assertArrayEquals(new byte[] { 0 }, terminal.value(0, 573, 0));
    }
}
