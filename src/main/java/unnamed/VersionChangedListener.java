package unnamed;

import java.util.EventListener;

/**
 * Told by UpdateChecker when the terminal's software version has changed.
 */
public interface VersionChangedListener extends EventListener {
    void onUpdate(VersionChangedEvent event);
}
