package unnamed;

/**
 * A helper class for managing connection state.
 */
public final class ConnectionHandler {
    /**
     * Constructor
     * @param manager The Manager associated with this handler
     * @param sessionService A handle to the session service
     */
    public ConnectionHandler(final Manager manager,
                             final DeviceModel sessionService) {
        this.manager = manager;
        Preconditions.requireNotNull(sessionService);
        this.sessionService = sessionService;

        final ColumnSpec[] components =
                new ColumnSpec[] {Manager.modeComponent(), Manager.controllerComponent()};

        // Looked up once; modeSource and controller below are fixed for the handler's lifetime.
        sessionHolder =
                this.sessionService.lookupComponents(components, null);

        this.modeSource = (Status)sessionHolder.get(Manager.modeComponent());

        this.controller =
                (Controller)sessionHolder.get(Manager.controllerComponent());
    }

    /**
     * Registers an Observer with the backing DeviceModel service which
     * updates the manager's state on progress events.
     */
    public void register() {
        // This handler is the owner key, which disconnect later passes to removeData.
        sessionService.addData(this, sessionHolder,
            new Observer[] {
                new Observer() {
                    public void onProgress(final ProgressEvent event) {
                        // Only event types 2 to 5 update the state; which state is set depends on
                        // whether a session exists when the event arrives.
                        if (event.type == 2 || event.type == 3
                                || event.type == 4 || event.type == 5) {
                            if (sessionHolder.hasSession()){
                                Manager.setState(manager, 120);
                            } else {
                                Manager.setState(manager, 121);
                            }
                        }
                    }
                }
            });
    }

    /**
     * Returns true if the controller is started and enabled
     */
    public final boolean isReady() {
        if (!controller.isStarted()) {
            // A controller that isn't started is not expected here; with assertions disabled this
            // returns false.
            assert false;
            return false;
        }
        return controller.isEnabled();
    }

    /**
     * Returns true if the mode is Mode.ONLINE, otherwise false
     */
    public final boolean isOnline() {
        return modeSource.getMode() == Mode.ONLINE;
    }

    /**
     * Returns true if the mode is other than Mode.OFFLINE or
     * Mode.ONLINE, otherwise false
     */
    public final boolean isOffline() {
        // True for any mode other than OFFLINE and ONLINE, so a mode of OFFLINE gives false.
        return modeSource.getMode() != Mode.OFFLINE &&
               modeSource.getMode() != Mode.ONLINE;
    }

    /**
     * Removes this handler's data from the session service.
     */
    public final void disconnect() {
        sessionService.removeData(this);
    }

    /**
     * Starts a connection Task and binds it to the given Bundle once the
     * task is started.
     *
     * @param bundle A Bundle for this connection attempt
     */
    public final void connect(final ConnectionAttempt bundle) {
        // Each call replaces task, so bindStage afterwards binds only the newest task.
        task = new Task(Manager.environmentOf(this.manager),
                        modeSource, controller,
                        new TaskCallback() {
                            public void onStateChanged(final Mode mode) {
                                Manager.setState(manager, 131);
                            }
                            public void onError() {
                                Manager.setState(manager, 132);
                            }
                            public void onComplete() {
                                bindStage(bundle);
                            }
                        },
                        this.manager.retryLimit,
                        this.manager.pollInterval);
        // A task already started is bound at once; otherwise onComplete binds it later.
        if (task.started)
            bindStage(bundle);
    }

    private void bindStage(final ConnectionAttempt bundle) {
        // A callback fired while the Task constructor runs sees task still null, so nothing is
        // bound then.
        if (task != null)
            bundle.bind(task, task);
    }

    private final ModelSet sessionHolder;

    private final Manager manager;

    private Task task;

    private final Status modeSource;

    private final DeviceModel sessionService;

    private final Controller controller;

}
