package unnamed;

/**
 * A part of the terminal that a link polls at an interval: the name and the status code the
 * terminal gives it.
 */
public abstract class ChannelModule extends AbstractStatePanel {
    private String displayName = "Unknown";
    // Null while the terminal's answer could not be read.
    public StatusCode statusCode;

    public ChannelModule(ViewContext context) {
        super(context);
    }

    public synchronized void setDisplayName(String name) {
        Preconditions.requireNotNull(name);
        displayName = name;
    }

    // Called once the name and code are taken, after the change is fired: a subclass whose view
    // holds more than the model redraws it here.
    public void refreshView() {
    }
}
