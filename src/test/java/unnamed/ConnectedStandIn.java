package unnamed;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.net.InetAddress;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

/**
 * The tests that run commands and screens against the stand-in terminal (stubs/terminal.txt) on
 * 127.0.0.1:80, connected through the real connection.
 */
abstract class ConnectedStandIn
{
    static final Ipv4Address TERMINAL = Ipv4Address.parse("127.0.0.1");

    static StandInTerminal terminal;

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

    // The terminal's main unit, as the program's start hands it to its commands, models and screens.
    static final class MainUnit implements Bus, CommandKey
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

    // Hands a command's outcome to the test thread.
    static final class Outcome implements Completion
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
}
