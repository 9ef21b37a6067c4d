package unnamed;

/**
 * The host of a unit's models seen as the unit: the factories hand it to the models as their
 * settings and alarm source, and take its title and location from it.
 */
public interface SessionContext extends ChannelState, PanelSettings, AlarmMonitor {
    // Whether the unit is in use, as its settings say.
    boolean isEnabled();

    // The title of the unit's views.
    String getFrame();
}
