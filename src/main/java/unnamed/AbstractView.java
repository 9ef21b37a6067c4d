package unnamed;

public abstract class AbstractView extends AbstractItem {
    private boolean busy;

    public AbstractView(ViewContext context) {
        super(context);
    }

    // Set while the view rebuilds itself from its sources.
    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public boolean isBusy() {
        return busy || super.isBusy();
    }
}
