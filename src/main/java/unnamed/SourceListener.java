package unnamed;

/**
 * Told of each change of the sources it listens to.
 */
public interface SourceListener {
    void handleEvent(SettingsChange event);
}
