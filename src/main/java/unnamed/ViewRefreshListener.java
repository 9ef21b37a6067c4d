package unnamed;

public final class ViewRefreshListener implements Callback2 {
    private ViewRefreshListener(mZ connectDialogPanel) {
        this.owner = connectDialogPanel;
    }

    /**
     * Every change notification refreshes the owning panel. The ChangeEvent2 argument is ignored.
     */
    public final void onChange(ChangeEvent2 configRoot) {
        mZ.refreshView(this.owner);
    }

    public ViewRefreshListener(mZ connectDialogPanel, RepaintTask repainttask) {
        this(connectDialogPanel);
    }

    private final mZ owner;
}
