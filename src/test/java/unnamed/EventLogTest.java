package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import wmt.common.framework.EventOID;

/**
 * The event browser's list over the terminal's event log: read from the stand-in terminal, sorted
 * and filtered as EventBrowserPanel sets it up, and written out by CsvExporter.
 */
class EventLogTest extends ConnectedStandIn
{
    private static final String FUSE_BLOWN = "7.3.1.3.1.1.1.1";
    private static final String EEPROM_FAILURE = "7.3.1.3.1.1.1.3";
    private static final ViewContext CONTEXT = new ViewContext("EventBrowser");

    private final AlarmRegistry catalog = new AlarmRegistry(null, new ViewContext("RAC"));
    private final Names names = new Names();
    private final HelpContext history = new HelpContext(CONTEXT);

    EventLogTest()
    {
        new AlarmCatalog("RAC", catalog);
    }

    // The names the user gave to rings and protection pairs.
    private static final class Names extends AbstractItem implements ValueStore
    {
        private final Map<FieldId, String> values = new HashMap<>();

        Names()
        {
            super(new ViewContext("Names"));
        }

        public String getValue(FieldId id)
        {
            return values.get(id);
        }

        public void setValue(FieldId id, String value)
        {
            values.put(id, value);
        }
    }

    // The terminal's units: every entry of these logs is caused by the RAC in slot 2.
    private static final ModelFactory2 UNITS = (location, kind) -> new PhysicalComponent(UnitComponentType.RAC, location,
            new Poll(TerminalType.INDOOR_LARGE, Address.IDU_SLOT_2, 1), new EventOidRange("1.3", "1.3.999", "2.3", "2.3.999"), true);

    private AlarmLog newLog()
    {
        MainUnit unit = new MainUnit();
        return new AlarmLog(CONTEXT, UNITS, new AlarmLogReader(CONTEXT, catalog, unit, unit), names);
    }

    // As EventBrowserPanel builds its lists: sorted by one shared comparator, newest first.
    private SortedFilterList newList(AlarmLog log)
    {
        SortedFilterList list = new SortedFilterList(CONTEXT, log, history);
        list.setComparator(new ItemComparator("Sorter"));
        return list;
    }

    private void addEntry(AlarmLog log, String oid, int id, int minute)
    {
        log.addEntry(catalog.findByOid(new EventOID(oid)), "Slot 2", "Slot 2", true, "",
                new ZonedDate(new Date(1709287200000L + minute * 60000L), TimeZone.getTimeZone("UTC")), id, 0, "");
    }

    private static List<String> column(SortedFilterList list, boolean states)
    {
        List<String> values = new ArrayList<>();
        for (Object item : list.getItems())
        {
            BrowserEvent event = (BrowserEvent) item;
            values.add(states ? event.state.name : event.getName());
        }
        return values;
    }

    private static void awaitSize(SortedFilterList list, int size) throws Exception
    {
        for (int i = 0; i < 150 && list.getItems().size() != size; i++)
        {
            Thread.sleep(100);
        }
        assertEquals(size, list.getItems().size());
    }

    // The list's order and its following of new entries: see EventBrowserTest.
    @Test
    void aRingInAnEntrysTextIsShownByTheNameTheUserGaveIt() throws Exception
    {
        names.setValue(FieldId.parse("ring1"), "East");
        terminal.command("set eventLogCauseLocation 1 Slot 2");
        terminal.command("set eventLogOccurrenceLocation 1 Slot 2");
        // DateAndTime 2024-03-01 10:00:00 +00:00
        terminal.command("set eventLogTime 1 0x07E803010A0000002B0000");
        terminal.command("set eventLogState 1 1");
        terminal.command("set eventLogText 1 Ring1 lost");
        terminal.command("set eventLogPrevious 1 0");
        terminal.command("set eventLogEventId 1 " + FUSE_BLOWN);
        terminal.command("set eventLogNotes 1 Fuse replaced");
        terminal.command("set eventLogLatestEntryIndex 0 1");
        SortedFilterList list = newList(newLog());
        list.start();

        awaitSize(list, 1);
        BrowserEvent first = (BrowserEvent) list.getItems().get(0);
        assertEquals("\"East\" [ring1] lost", first.getStatusText());
        assertEquals("Fuse replaced", first.getNotes());
        assertEquals("Slot 2", first.component.getLocation().name);
        list.dispose();

        // A ring named at the very end of the text.
        AlarmLog log = newLog();
        log.addEntry(catalog.findByOid(new EventOID(FUSE_BLOWN)), "Slot 2", "Slot 2", true, "",
                new ZonedDate(new Date(1709287200000L), TimeZone.getTimeZone("UTC")), 2, 0, "Lost Ring1");
        assertEquals("Lost \"East\" [ring1] ", ((BrowserEvent) newList(log).getItems().get(0)).getStatusText());
    }

    @Test
    void theStateFilterKeepsActiveEventsAndAClearHidesOlderOnesUntilShowAll() throws Exception
    {
        AlarmLog log = newLog();
        addEntry(log, FUSE_BLOWN, 1, 0);
        addEntry(log, EEPROM_FAILURE, 2, 5);
        log.addEntry(catalog.findByOid(new EventOID(FUSE_BLOWN)), "Slot 2", "Slot 2", false, "",
                new ZonedDate(new Date(1709287200000L + 600000L), TimeZone.getTimeZone("UTC")), 3, 1, "");
        SortedFilterList list = newList(log);
        SelectableFilter stateFilter = new SelectableFilter("StateFilter");
        list.addListener(stateFilter);

        stateFilter.setMode(1);
        assertEquals(List.of("EEPROM failure"), column(list, false));
        assertThrows(IllegalArgumentException.class, () -> stateFilter.setMode(2));

        stateFilter.setMode(0);
        history.clear();
        assertEquals(List.of(), column(list, false));
        history.setShowAll(true);
        assertEquals(3, list.getItems().size());
    }

    @Test
    void choosingAColumnSortsByItAndEqualValuesKeepArrivalOrder() throws Exception
    {
        AlarmLog log = newLog();
        addEntry(log, EEPROM_FAILURE, 1, 5);
        addEntry(log, FUSE_BLOWN, 2, 0);
        addEntry(log, FUSE_BLOWN, 3, 10);
        SortedFilterList list = new SortedFilterList(CONTEXT, log, history);
        ItemComparator sorter = new ItemComparator("Sorter");
        list.setComparator(sorter);

        sorter.setSort(3, true);
        assertEquals(List.of("EEPROM failure", "Fuse blown", "Fuse blown"), column(list, false));
        assertEquals(2, ((BrowserEvent) list.getItems().get(1)).id);

        sorter.setSort(3, false);
        assertEquals(List.of("Fuse blown", "Fuse blown", "EEPROM failure"), column(list, false));
        assertEquals(3, ((BrowserEvent) list.getItems().get(0)).id);
    }

    @Test
    void theExportQuotesEveryCellAndWritesACsvFile(@TempDir Path dir) throws Exception
    {
        CsvExporter exporter = new CsvExporter();
        exporter.addRow(new Object[] { "INDEX", "NAME", "NOTES" });
        exporter.addRow(new Object[] { "1", "Fuse blown", "Said \"replace it\", then left" });
        exporter.exportTo(new File(dir.toFile(), "events"));

        assertEquals(List.of("\"INDEX\",\"NAME\",\"NOTES\"", "\"1\",\"Fuse blown\",\"Said 'replace it', then left\""),
                Files.readAllLines(dir.resolve("events.csv")));
    }
}
