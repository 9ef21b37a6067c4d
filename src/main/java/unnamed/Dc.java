package unnamed;

import java.util.EventObject;

/**
 * The terminal's new software version, sent by UpdateChecker.
 */
public final class Dc extends EventObject {

    public final String version;

    public Dc(Object source, String version) {
        super(source);
        this.version = version;
    }
}
