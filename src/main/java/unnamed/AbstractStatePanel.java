package unnamed;

import java.util.ArrayList;
import java.util.List;

// A model polled from the terminal: it is ready once data has been received.
public abstract class AbstractStatePanel extends AbstractItem {
    // False until data is received, and again after a failed request.
    public boolean valid;

    // The interval at which the terminal sends the polled values, in milliseconds.
    public int retryCount;

    // The names under which the metrics of the terminal read this model's values.
    private final List attributes = new ArrayList();

    // The settings that decide whether the model is in use; without them it always is.
    private PanelSettings settings;

    // Handed to the panel's link, which reports failed requests to it.
    public final ReceivableItem receiver = new ReceivableItem() {
        public void handleError(Transaction reply, Bus2 key) {
            markInvalid();
        }
    };

    public AbstractStatePanel(ViewContext context) {
        super(context);
    }

    // The model hears the changes of its settings, and they start and stop with it.
    public void registerSettings(PanelSettings settings) {
        addDependency(settings);
        observe(settings);
    }

    public void applySettings(PanelSettings settings) {
        this.settings = settings;
    }

    public boolean isAvailable() {
        return super.isAvailable() && (settings == null || settings.isEnabled());
    }

    public void markReceived() {
        if (!valid) {
            valid = true;
            fireChanged();
        }
    }

    private void markInvalid() {
        if (valid) {
            valid = false;
            fireChanged();
        }
    }

    public void setPollInterval(int interval) {
        retryCount = interval;
    }

    public final void addAttribute(String name) {
        attributes.add(name);
    }

    public final boolean hasAttribute(String name) {
        return attributes.contains(name);
    }

    public boolean hasData() {
        return valid;
    }

    public boolean isReady() {
        return super.isReady() && valid;
    }
}
