package unnamed;

// Whether the terminal supports a feature; active once it reports that it does.
public final class StatusModel extends AbstractItem {
    public boolean active;

    public StatusModel(ViewContext context) {
        super(context);
    }

    public void setSupported(boolean supported) {
        if (active != supported) {
            active = supported;
            fireChanged();
        }
    }
}
