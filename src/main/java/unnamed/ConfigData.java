package unnamed;

import java.util.ArrayList;
import java.util.List;

// The configuration and software changes of a period, and the extra ones of each kind kept apart.
public final class ConfigData implements Aggregatable, PropertyStore {
    private final List configChanges;
    private final List softwareChanges;
    private final List extraConfigChanges;
    private final List extraSoftwareChanges;

    public ConfigData(List configChanges, List softwareChanges, List extraConfigChanges, List extraSoftwareChanges) {
        Preconditions.requireNotNull(configChanges, softwareChanges, extraConfigChanges, extraSoftwareChanges);
        this.configChanges = new ArrayList(configChanges);
        this.softwareChanges = new ArrayList(softwareChanges);
        this.extraConfigChanges = new ArrayList(extraConfigChanges);
        this.extraSoftwareChanges = new ArrayList(extraSoftwareChanges);
    }

    public List getConfigChanges() {
        return configChanges;
    }

    public List getSoftwareChanges() {
        return softwareChanges;
    }

    // The key is "config" or "software"; any other has no changes.
    public boolean hasEntries(String key) {
        return !changes(key, configChanges, softwareChanges).isEmpty();
    }

    public boolean hasExtra(String key) {
        return !changes(key, extraConfigChanges, extraSoftwareChanges).isEmpty();
    }

    // No parts give null and one part is returned as it is; more are joined into a new one.
    public Aggregatable aggregate(Aggregatable[] parts) {
        if (parts.length < 2) {
            return parts.length == 0 ? null : parts[0];
        }
        List[] lists = { new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList() };
        for (int i = 0; i < parts.length; i++) {
            ConfigData part = (ConfigData) parts[i];
            lists[0].addAll(part.configChanges);
            lists[1].addAll(part.softwareChanges);
            lists[2].addAll(part.extraConfigChanges);
            lists[3].addAll(part.extraSoftwareChanges);
        }
        return new ConfigData(lists[0], lists[1], lists[2], lists[3]);
    }

    private static List changes(String key, List config, List software) {
        if (key.equals("config")) {
            return config;
        }
        return key.equals("software") ? software : new ArrayList();
    }
}
