/*
 * Sends one request through a fresh RadioDataReceiver each time runModulation is called. The
 * request's third field is the given index and its value is set from true. The callback ignores
 * both success and failure.
 */
package unnamed;

public final class ModulationEventTask extends AbstractView {
    private RadioDataReceiver modulationTask;
    private CommandKey config;
    private Bus context;

    public ModulationEventTask(CommandKey config,
                               Bus context,
                               ViewContext viewContext) {
        super(viewContext);
        this.config = config;
        this.context = context;
    }

    public final void runModulation(int index) {
        // Each call replaces the field, so the previous receiver can no longer be reached through
        // this view.
        modulationTask = new RadioDataReceiver(
                context, config);
        modulationTask.setCallback(new Listener2() {
            private int modulationIndex;
            {
                // Copies the method's index into the anonymous callback when the callback is
                // created.
                modulationIndex = index;
            }

            public final void prepareRequest(Transaction transaction) {
                // The address is read through the static accessor when prepareRequest runs, so it
                // comes from whichever receiver the field holds at that moment.
                IntegerObject request;
                (request = new IntegerObject(
                        ModulationEventTask.getModulationTask(ModulationEventTask.this).getAddress(), 0x2e5,
                        modulationIndex)).value = ByteUtil.fromBoolean(true);
                transaction.add(request);
            }

            // Failures and results are both dropped, so callers get no report of the outcome.
            public final void onFailure() {
            }

            public final void onResult(Transaction transaction) {
            }
        });
        modulationTask.start();
    }

    public static RadioDataReceiver getModulationTask(
            ModulationEventTask view) {
        return view.modulationTask;
    }
}
