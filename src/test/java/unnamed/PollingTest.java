package unnamed;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

import wmt.common.framework.EventOID;

/**
 * The pollers and the models' commands against the stand-in terminal, through the real connection.
 */
class PollingTest extends ConnectedStandIn
{
    // The columns of PerformanceCollector's walk, and the change index it reads first.
    private static final int[] DAY_COLUMNS = { 204, 212, 213, 205, 206, 208, 210, 214, 246, 242, 241, 240, 211, 245, 244, 243 };
    private static final int CHANGE_INDEX = 177;

    // A day of performance data, dated the given day of January 2024 (UTC).
    private static void addDay(int row)
    {
        for (int oid : DAY_COLUMNS)
        {
            byte[] value = new byte[MibObjectTable.getInstance().getSize(oid)];
            if (oid == 204)
            {
                value = new byte[] { 0x07, (byte) 0xE8, 1, (byte) row, 0, 0, 0, 0, '+', 0, 0 };
            }
            terminal.put(0, oid, row, value);
        }
        terminal.put(0, CHANGE_INDEX, 0, new byte[] { 0, 0, 0, (byte) row });
    }

    private static int dayOf(ScheduleInterval bucket)
    {
        return bucket.start.toCalendar().get(java.util.Calendar.DAY_OF_MONTH);
    }

    @Test
    void aWalkFromTheLastKeyReadsOnlyTheLaterRows() throws Exception
    {
        MainUnit unit = new MainUnit();
        PerformanceCollector collector = new PerformanceCollector(unit, unit, new ViewContext("Performance"));
        BlockingQueue<Object> added = new LinkedBlockingQueue<>();
        collector.addListener(event -> added.add(event.get("bucketChangeIndex")));
        addDay(1);
        addDay(2);
        TableEntryPoller poller = new TableEntryPoller(collector, collector.receiver, unit, unit, 200);
        poller.start();
        try
        {
            assertEquals(0, added.poll(5, SECONDS));
            assertEquals(1, added.poll(5, SECONDS));

            addDay(3);
            addDay(4);

            assertEquals(2, added.poll(5, SECONDS));
            assertEquals(3, added.poll(5, SECONDS));
            assertNull(added.poll(1, SECONDS));
        }
        finally
        {
            poller.stop();
        }
        ScheduleInterval[] buckets = collector.getBuckets();
        assertEquals(4, buckets.length);
        for (int i = 0; i < buckets.length; i++)
        {
            assertEquals(i + 1, dayOf(buckets[i]));
        }
    }

    @Test
    void aControllerHandsOverTheRowsOfEachWalk() throws Exception
    {
        for (int row = 1; row <= 2; row++)
        {
            terminal.put(0, 743, row, new byte[] { 0, 0, 0, (byte) (10 * row) });
            terminal.put(0, 744, row, new byte[] { 0, 0, 0, (byte) (20 * row) });
        }
        MainUnit unit = new MainUnit();
        CounterBlock counters = new CounterBlock("Data rate", unit, unit, new ViewContext("Data rate"));
        BlockingQueue<ChangeEvent2> changes = new LinkedBlockingQueue<>();
        counters.addCallback(changes::add);

        counters.refresh();
        try
        {
            assertNotNull(changes.poll(5, SECONDS));
        }
        finally
        {
            counters.onLoad();
        }
        assertEquals(10, counters.getValue0(0));
        assertEquals(20, counters.getValue0(1));
        assertEquals(40, counters.getValue1(1));
    }

    @Test
    void aCancelledSubscriptionGetsNoMoreReplies() throws Exception
    {
        MainUnit unit = new MainUnit();
        AlarmStateModel alarms = new AlarmStateModel(unit, unit, null, new ViewContext("Active Alarms"));
        AlarmItem item = new AlarmItem(new EventEntry(new EventOID("7.3.1.5"), "Test alarm", 5, Severity.MAJOR, null));
        BlockingQueue<ChangeEvent2> changes = new LinkedBlockingQueue<>();
        alarms.addCallback(changes::add);

        alarms.activate();
        terminal.setAlarm(0, 5, true);
        // The subscription's first reply may come before the alarm.
        while (!item.isActive() && changes.poll(5, SECONDS) != null)
        {
            alarms.readAlarmState(item);
        }
        assertTrue(item.isActive());

        alarms.deactivate();
        // The cancel reaches the terminal before the alarm changes.
        Thread.sleep(300);
        changes.clear();
        terminal.setAlarm(0, 5, false);

        assertNull(changes.poll(2, SECONDS));
        alarms.readAlarmState(item);
        assertTrue(item.isActive());
    }

    @Test
    void aCommittedModelIsWrittenByItsHandler() throws Exception
    {
        terminal.command("set inuEsConfigLearnDisable 0 0");
        MainUnit unit = new MainUnit();
        ToggleSetting setting = new ToggleSetting(new ViewContext("Address Learning"));
        setting.setHandler(new AddressLearningSetting("Address Learning", unit, unit, setting));
        BlockingQueue<ChangeEvent2> changes = new LinkedBlockingQueue<>();
        setting.setEnabled(true);
        setting.addCallback(changes::add);

        setting.commit();

        assertNotNull(changes.poll(5, SECONDS));
        assertFalse(setting.isDirty());
        assertArrayEquals(new byte[] { 1 }, terminal.value(0, 573, 0));
    }
}
