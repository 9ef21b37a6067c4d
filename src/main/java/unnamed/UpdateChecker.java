/*
 * Process-wide singleton that detects a changed software version at an address. Each
 * checkForUpdate fetches version text, reads its number through SoftwareUpdater and remembers the
 * first number seen. When a later number differs, it fires one VersionChangedEvent to the
 * listeners. After that it answers false without fetching until addListener or reset clears the
 * latch.
 */
package unnamed;

import java.util.EventListener;
import java.util.EventObject;

public final class UpdateChecker {

    private static UpdateChecker instance = null;

    /**
     * When set, every check returns true without fetching.
     */
    public boolean ignored = false;

    /**
     * Latches true once a different version has been seen, so later checks return false at once.
     */
    private boolean changed;
    private EventDispatcherBase listeners = new EventDispatcherBase(listenerClass == null ? (listenerClass = VersionChangedListener.class) : listenerClass, eventClass == null ? (eventClass = VersionChangedEvent.class) : eventClass) {
        public final void dispatch(EventListener listener, EventObject event) {
            ((VersionChangedListener) listener).onUpdate((VersionChangedEvent) event);
        }
    };

    private VersionFetcher versionFetcher;

    private String lastVersion;

    private UpdateChecker() {
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; no other method here
     * is synchronized.
     */
    public static synchronized UpdateChecker getInstance() {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        return instance;
    }

    public final void addListener(VersionChangedListener listener) {
        // Adding a listener also clears the latch, so the next check fetches again and compares
        // with the remembered version.
        changed = false;
        listeners.add(listener);
    }

    public final boolean checkForUpdate(Ipv4Address url) {
        if (ignored) return true;

        if (changed) return false;

        SoftwareUpdater softwareUpdater = null;
        try {
            VersionFetcher vFetcher = getVersionFetcher();
            String version = vFetcher.fetchVersion(url);
            softwareUpdater = new SoftwareUpdater(version);

            String currentVersion = softwareUpdater.getVersionNumber();
            // The first successful check only records a baseline and reports true.
            if (lastVersion == null) {
                lastVersion = currentVersion;
                return true;
            }

            // With baseline 2.1, a fetch of 2.2 sets changed, fires one event and returns false,
            // while a fetch of 2.1 returns true.
            changed = !currentVersion.equals(lastVersion);
            if (!changed) return true;

            notifyChanged(currentVersion);
        } catch (Exception e) {
            // Any failure while fetching or reading the version ends up here, and the check
            // returns false without changing the latch.
            new StringBuffer().append("Exception ").append(e.getMessage()).toString();
        }

        return false;
    }

    private void notifyChanged(String currentVersion) {
        VersionChangedEvent event = new VersionChangedEvent(this, currentVersion);
        listeners.fire(event);
    }

    /**
     * The terminal's software version read by the first check since the last reset, or null.
     */
    public final String getVersion() {
        return lastVersion;
    }

    private VersionFetcher getVersionFetcher() {
        // A new fetcher is made on each call while the field is null.
        return (versionFetcher == null) ? new VersionFetcher() : versionFetcher;
    }

    public final void reset() {
        changed = false;
        ignored = false;
        lastVersion = null;
        // A new dispatcher replaces the old one, which drops every registered listener.
        listeners = new EventDispatcherBase(listenerClass == null ? (listenerClass = VersionChangedListener.class) : listenerClass, eventClass == null ? (eventClass = VersionChangedEvent.class) : eventClass) {
            public final void dispatch(EventListener listener, EventObject event) {
                ((VersionChangedListener) listener).onUpdate((VersionChangedEvent) event);
            }
        };
        versionFetcher = null;
    }

    public static Class listenerClass;
    public static Class eventClass;

    public static Class classForName(String className) {
        Class clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
        }
        return clazz;
    }
}
