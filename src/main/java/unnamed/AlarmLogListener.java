package unnamed;

/**
 * Told of each entry read from the terminal's event log.
 */
public interface AlarmLogListener {
    void addEntry(EventEntry eventDefinition, String siteName, String radioName, boolean isActive, String context,
            ZonedDate dateTime, int log2Index, int eventSite, String machine);
}
