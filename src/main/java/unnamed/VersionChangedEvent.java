package unnamed;

import java.util.EventObject;

/**
 * The terminal's new software version, sent by UpdateChecker.
 */
public final class VersionChangedEvent extends EventObject {

    public final String version;

    public VersionChangedEvent(Object source, String version) {
        super(source);
        this.version = version;
    }
}
