package unnamed;

// A model polled from the terminal: it is ready once data has been received.
public abstract class AbstractStatePanel extends AbstractItem {
    // False until data is received, and again after a failed request.
    public boolean valid;

    public int retryCount;

    // Handed to the panel's link, which reports failed requests to it.
    public final ReceivableItem receiver = new ReceivableItem() {
        public void handleError(Transaction reply, Bus2 key) {
            markInvalid();
        }
    };

    public AbstractStatePanel(ViewContext context) {
        super(context);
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

    public boolean hasData() {
        return valid;
    }

    public boolean isReady() {
        return super.isReady() && valid;
    }
}
