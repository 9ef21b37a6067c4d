package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * The address learning command reads and writes object 573 of the stand-in terminal through the
 * real connection.
 */
class AddressLearningSettingTest extends ConnectedStandIn
{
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
