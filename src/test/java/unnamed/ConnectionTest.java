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

class ConnectionTest
{
    private static final Ipv4Address TERMINAL = Ipv4Address.parse("127.0.0.1");

    private static StandInTerminal terminal;

    @BeforeAll
    static void startTerminal() throws Exception
    {
        terminal = new StandInTerminal(InetAddress.getLoopbackAddress(), 80);
        terminal.load(Path.of("stubs/terminal.txt"));
        terminal.start();
    }

    @AfterAll
    static void stopTerminal()
    {
        ConnectionManager.getInstance().shutdown();
        terminal.stop();
    }

    private static ServerConnection connect()
    {
        return ConnectionManager.getInstance().connectWithOptions(TERMINAL, null);
    }

    private static Transaction get(ServerConnection connection, CapabilityRef ref) throws InterruptedException
    {
        BlockingQueue<Transaction> replies = new LinkedBlockingQueue<>();
        connection.sendRequest(event -> replies.add(event.getTransaction()), null, new Transaction(ref), 2, 1, 0);
        return replies.poll(5, SECONDS);
    }

    @Test
    void connectsAndReadsTheModel() throws Exception
    {
        ServerConnection connection = connect();
        assertTrue(ConnectionManager.getInstance().isConnected(TERMINAL));

        Message model = new Message(ConstantPool.DEFAULT_NODE, 340, 1);
        assertFalse(get(connection, model).hasNonZeroStatus());
        assertEquals("IDU 300 16X", model.value);
    }

    @Test
    void doesNotConnectWhenNothingListens()
    {
        Ipv4Address nobody = Ipv4Address.parse("127.0.0.2");
        assertNull(ConnectionManager.getInstance().connectWithOptions(nobody, null));
        assertFalse(ConnectionManager.getInstance().isConnected(nobody));
    }

    @Test
    void aRegistrationTheTerminalRefusesDropsTheConnection() throws Exception
    {
        ConnectionManager.getInstance().shutdown();
        terminal.setFailed(0, true);
        try
        {
            ServerConnection connection = connect();
            for (int i = 0; i < 50 && connection.isConnected(); i++)
            {
                Thread.sleep(100);
            }
            assertFalse(connection.isConnected());
        }
        finally
        {
            terminal.setFailed(0, false);
            ConnectionManager.getInstance().shutdown();
        }
    }

    @Test
    void walkGivesTheRowsAfterTheKeyThenEndsOnStatus33() throws Exception
    {
        for (int row = 1; row <= 3; row++)
        {
            terminal.command("set g826DayErroredBlocks " + row + " " + row * 10);
        }
        IntegerObject blocks = new IntegerObject(ConstantPool.DEFAULT_NODE, 205, 1);
        // Replies fill the request's own object, so each is read as it arrives.
        BlockingQueue<String> rows = new LinkedBlockingQueue<>();
        connect().sendRequest(event -> {
            int status = event.getTransaction().getStatuses()[0];
            rows.add(blocks.capability.getIndex() + ":" + blocks.value + ":" + status);
        }, null, new Transaction(blocks), 4, Integer.MAX_VALUE, 0);

        assertEquals("2:20:0", rows.poll(5, SECONDS));
        assertEquals("3:30:0", rows.poll(5, SECONDS));
        assertEquals("1:0:33", rows.poll(5, SECONDS));
        assertNull(rows.poll(1, SECONDS));
    }

    @Test
    void cancelledSubscriptionsFreeTheirTags() throws Exception
    {
        ServerConnection connection = connect();
        // More subscriptions than there are tags (255): without a free tag sendRequest gives null.
        for (int i = 0; i < 256; i++)
        {
            DataPacket subscription = connection.sendRequest(null, null,
                    new Transaction(new IntegerObject(ConstantPool.DEFAULT_NODE, 517, 0)), 2, Integer.MAX_VALUE, 0);
            assertNotNull(subscription);
            // The reply to this GET comes after the subscription's first reply, so the cancel follows that.
            assertNotNull(get(connection, new IntegerObject(ConstantPool.DEFAULT_NODE, 517, 0)));
            connection.prepareRequest(subscription);
        }
    }
}
