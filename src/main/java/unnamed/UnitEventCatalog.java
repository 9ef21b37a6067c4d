package unnamed;

import wmt.common.framework.EventOID;

/**
 * Fills a unit's registry with the groups of its event tree, as the unit's handlers watch them: the
 * unit's category, then hardware (with its component failures), software, diagnostic and traffic
 * events. The catalog of the 7.4 events marks its groups CATEGORY, the 7.3 one NONE.
 */
public abstract class UnitEventCatalog extends RestartableModule {
    private static final String[] GROUPS = { ".1", ".1.1", ".2", ".3", ".4" };
    private static final String[] GROUP_NAMES = { "Hardware", "Component failure", "Software", "Diagnostic", "Traffic" };

    public UnitEventCatalog(String name, AlarmRegistry registry, String category, String unitName) {
        super(name);
        Preconditions.requireNotNull(registry, category, unitName);
        Severity group = category.startsWith("7.4.") ? Severity.CATEGORY : Severity.NONE;
        // Clearing first means a repeated fill replaces the tree instead of adding duplicates.
        registry.clearAll();
        registry.addAlarm(new EventEntry(new EventOID(category), unitName, 0, group, null));
        for (int i = 0; i < GROUPS.length; i++) {
            registry.addAlarm(new EventEntry(new EventOID(category + GROUPS[i]), GROUP_NAMES[i], i + 1, group, null));
        }
    }
}
