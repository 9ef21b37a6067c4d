package unnamed;

/**
 * Handler model that queues, for every component and for the indexes 1 and
 * 2, one request in each direction.
 */
public final class DispatchRunner extends AbstractHandlerModel {

    private final TaskQueue taskQueue = new TaskQueue();
    private final Bus session;

    private final CommandKey registry;

    public DispatchRunner(ViewContext ls, Bus session, CommandKey registry, Callbacks callbacks) {
        super(ls, callbacks);
        this.session = session;
        this.registry = registry;
    }


    public final void onStateChange(int state) {
        taskQueue.update(state);
    }

    public final void setEnabled(boolean enabled) {
        taskQueue.setEnabled(enabled);
    }

    public final void refresh() {
        taskQueue.clear();
    }

    public final void onAttach() {
        taskQueue.start();
    }

    /**
     * Clears state and the queue before refilling them, and calls the superclass only once the
     * queue is full. Each component gets four links, an add and a remove for indexes 1 and 2, so
     * three components give 12 tasks.
     */
    public final void prepareTasks() {
        clearAll();
        PhysicalComponent[] comps = getComponents();

        taskQueue.reset();
        for(int i = 0; i < comps.length; i++) {
            PhysicalComponent comp = comps[i];
            for(int j = 1; j <= 2; j++) {
                ScheduledAction addTask = new ScheduledAction(comp, true, j);
                taskQueue.add(new RadioLink(addTask, addTask, session, registry));
                ScheduledAction rmTask = new ScheduledAction(comp, false, j);
                taskQueue.add(new RadioLink(rmTask, addTask, session, registry));
            }
        }
        super.prepareTasks();
    }

    public static void applyAdd(DispatchRunner runner, PhysicalComponent e, int subindex, Callback callback) {
        runner.setPrimary(e, subindex, callback);
    }

    public static void applyRemove(DispatchRunner runner, PhysicalComponent e, int subindex, Callback callback) {
        runner.setSecondary(e, subindex, callback);
    }

    public static void finishDeferred(DispatchRunner runner){
        runner.finish();
    }

    public static void flushDeferred(DispatchRunner runner){
        runner.flush();
    }

    /**
     * Same call as applyAdd().
     */
    public static void applyAddOnStop(DispatchRunner runner, PhysicalComponent e, int subindex, Callback callback) {
        runner.setPrimary(e, subindex, callback);
    }

    public static void applyRemoveOnStop(DispatchRunner runner, PhysicalComponent comp, int subindex, Callback callback) {
        runner.setSecondary(comp, subindex, callback);
    }

    public static void finishOnStop(DispatchRunner runner){
        runner.finish();
    }

    public static void flushOnStop(DispatchRunner runner){
        runner.flush();
    }

    private final class ScheduledAction implements Encodable, ReceivableItem {

        private final PhysicalComponent target;
        private final boolean onSend;
        private final int index;

        public ScheduledAction(PhysicalComponent e, boolean b, int i) {
            target = e;
            onSend = b;
            index = i;
        }

        /**
         * The key depends on the location id and on the direction of this action.
         */
        public final void encode(Transaction l) {
            ConstantPool key = ConstantPool.of(target.getLocation().id, onSend);
            l.add(new Message(key, 329, index));
        }

        /**
         * Only the first message is read; its value becomes the callback.
         */
        public final void decode(Object[] msgs) {
            Message msg = (Message)msgs[0];

            Callback callback = new Callback(msg.value);
            if(onSend == true) {
                applyAdd(DispatchRunner.this, target, index, callback);
            } else {
                applyRemove(DispatchRunner.this, target, index, callback);
            }

            // finish comes before flush, here and in handleError().
            finishDeferred(DispatchRunner.this);
            flushDeferred(DispatchRunner.this);
        }

        /**
         * Same update as handleResponse(), but with Callback.NONE in place of a received value.
         */
        public final void handleError(Transaction l, Bus2 bus) {
            if(onSend == true) {
                applyAddOnStop(DispatchRunner.this, target, index, Callback.NONE);
            } else {
                applyRemoveOnStop(DispatchRunner.this, target, index, Callback.NONE);
            }

            finishOnStop(DispatchRunner.this);
            flushOnStop(DispatchRunner.this);
        }

    }
}
/* vim: set et ai ts=4 sw=4: */
