package unnamed;

public final class ViewRefreshListener implements Callback2 {
    private ViewRefreshListener(ConnectPanel connectDialogPanel) {
        this.owner = connectDialogPanel;
    }

    /**
     * Every change notification refreshes the owning panel. The ChangeEvent2 argument is ignored.
     */
    public final void onChange(ChangeEvent2 configRoot) {
        ConnectPanel.refreshView(this.owner);
    }

    public ViewRefreshListener(ConnectPanel connectDialogPanel, RepaintTask repainttask) {
        this(connectDialogPanel);
    }

    private final ConnectPanel owner;
}
