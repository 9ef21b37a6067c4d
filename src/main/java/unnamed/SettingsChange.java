package unnamed;

import java.util.EventObject;

/**
 * A change of one of the sources a settings model or panel listens to.
 */
public class SettingsChange extends EventObject {
    public SettingsChange(Object source) {
        super(source);
    }
}
