package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads or writes a group of terminal objects for a model. A read is a sequence of steps: an
 * optional pre-query (emitDefaults), then the query (reset), which in request mode 2 walks a table.
 * A write is an update (sendUpdate), then more (next) while the command has more to send. Each
 * step adds its gets or sets to a Transaction, and the reply values come back to the step's handler
 * in the order they were added. The command ends with complete(), which reports done, done with
 * warnings, or failed.
 */
public abstract class ActionCommand {
    private static final int PRE_QUERY = 0;
    private static final int QUERY = 1;
    private static final int UPDATE = 2;

    private final String name;
    private final Bus bus;
    private final CommandKey key;
    private final EventHandler replies = new EventHandler() {
        public final void handle(Event event) {
            receive((DataPacket) event.getSource(), event.getTransaction());
        }
    };

    private final List warnings = new ArrayList();
    private final List failures = new ArrayList();
    private Completion completion;
    private DataPacket request;
    private boolean done = true;
    private int step;
    private int requestMode;
    private int[] ignoredStatuses = new int[0];
    // The name the command's messages give; the most rows a walk reads.
    protected final String context;
    protected int readLimit = Integer.MAX_VALUE;

    public ActionCommand(String name, Bus bus, CommandKey key) {
        Preconditions.requireNotNull(name, bus, key);
        this.name = name;
        this.bus = bus;
        this.key = key;
        this.context = name;
    }

    /**
     * Reads the objects from the terminal into the model.
     */
    public final synchronized void read(Completion completion) {
        begin(completion);
        if (!isReadable()) {
            complete();
            return;
        }
        step = PRE_QUERY;
        Transaction transaction = new Transaction();
        emitDefaults(transaction);
        if (!send(transaction, 2, 1)) {
            query();
        }
    }

    /**
     * Writes the model's values to the terminal.
     */
    public final synchronized void write(Completion completion) {
        begin(completion);
        step = UPDATE;
        Transaction transaction = new Transaction();
        sendUpdate(transaction);
        if (!send(transaction, 8, 1)) {
            complete();
        }
    }

    public boolean isReadable() {
        return true;
    }

    /**
     * The pre-query: gets whose replies the query depends on.
     */
    public void emitDefaults(Transaction transaction) {
    }

    public void handlePreQueryReply(Object[] values) {
    }

    /**
     * The query: gets, or in request mode 2 the first row key of a walk.
     */
    public void reset(Transaction transaction) {
    }

    /**
     * Continues a walk that the terminal ended before the end of the table.
     */
    public void resend(Transaction transaction) {
    }

    public void apply(Object[] values) {
    }

    public void sendUpdate(Transaction transaction) {
    }

    /**
     * Called after each accepted update; adding nothing ends the write.
     */
    public void next(Transaction transaction) {
    }

    /**
     * Called when the query's replies are over, before the read completes.
     */
    public void finish() {
        complete();
    }

    /**
     * Ends the command and reports its outcome once.
     */
    protected final void complete() {
        if (done) {
            return;
        }
        done = true;
        request = null;
        if (!failures.isEmpty()) {
            completion.failed(lines(failures));
        } else if (!warnings.isEmpty()) {
            completion.doneWithWarnings(lines(warnings));
        } else {
            completion.done();
        }
    }

    /**
     * 0 sends the query as one get, 2 as a walk of the table after the instance it names.
     */
    protected final void setRequestMode(int mode) {
        requestMode = mode;
    }

    /**
     * Reply statuses that the current step accepts besides 0.
     */
    protected final void setIgnoredStatuses(int[] statuses) {
        ignoredStatuses = statuses;
    }

    protected final ConstantPool readTarget() {
        return ConstantPool.of(moduleOf(key).id, false);
    }

    protected final ConstantPool writeTarget() {
        return ConstantPool.of(moduleOf(key).id, true);
    }

    /**
     * Records a value the terminal sent that could not be used, and returns the value used.
     */
    protected final String reportInvalidValue(String field, String received, String used) {
        addError(FieldError.create(field, received, used));
        return used;
    }

    protected final void addError(FieldError error) {
        warnings.add(error.name + ": '" + error.received + "' was replaced by '" + error.used + "'");
    }

    /**
     * Cuts a value to the limit and records the change.
     */
    protected final String truncateValue(String field, String value, int limit) {
        return value.length() <= limit ? value : reportInvalidValue(field, value, value.substring(0, limit));
    }

    protected final void warn(String message) {
        warnings.add(message);
    }

    protected final void reportFailure(String message) {
        failures.add(message);
    }

    protected final void reportFailure(String[] messages) {
        for (int i = 0; i < messages.length; i++) {
            failures.add(messages[i]);
        }
    }

    private void begin(Completion completion) {
        Preconditions.requireNotNull(completion);
        this.completion = completion;
        warnings.clear();
        failures.clear();
        done = false;
    }

    private void query() {
        step = QUERY;
        Transaction transaction = new Transaction();
        reset(transaction);
        boolean walk = requestMode == 2;
        if (!send(transaction, walk ? 4 : 2, walk ? readLimit : 1)) {
            repliesOver();
        }
    }

    /**
     * Sends the step's transaction; false when the command is still running but the step added
     * nothing to send.
     */
    private boolean send(Transaction transaction, int type, int sequence) {
        if (done) {
            return true;
        }
        if (transaction.size() == 0) {
            return false;
        }
        ServerConnection connection = ConnectionManager.getInstance().connect(bus.getTerminalAddress());
        request = connection == null ? null : connection.sendRequest(replies, null, transaction, type, sequence, 0);
        if (request == null) {
            reportFailure(name + ": the terminal at " + bus.getTerminalAddress() + " is not connected.");
            complete();
        }
        return true;
    }

    private synchronized void receive(DataPacket packet, Transaction reply) {
        if (done || packet != request) {
            return;
        }
        try {
            if (reply.transactionId == 71) {
                reportFailure(name + ": the module is not responding (status 71).");
                complete();
            } else if (step == QUERY && requestMode == 2) {
                receiveRow(packet, reply);
            } else if (hasFailed(reply)) {
                complete();
            } else if (step == PRE_QUERY) {
                handlePreQueryReply(reply.toArray());
                if (!done) {
                    query();
                }
            } else if (step == QUERY) {
                apply(reply.toArray());
                repliesOver();
            } else {
                Transaction more = new Transaction();
                next(more);
                if (!send(more, 8, 1)) {
                    complete();
                }
            }
        } catch (RuntimeException e) {
            // A reply the command cannot take fails the command, not the connection that read it.
            reportFailure(name + ": " + e);
            complete();
        }
    }

    private void receiveRow(DataPacket packet, Transaction reply) {
        if (reply.hasStatus(33) && reply.allStatusesIn(new int[] { 33 })) {
            repliesOver();
        } else if (hasFailed(reply)) {
            complete();
        } else {
            apply(reply.toArray());
            if (!done && packet.sequence == 0) {
                Transaction more = new Transaction();
                resend(more);
                if (!send(more, 4, readLimit)) {
                    repliesOver();
                }
            }
        }
    }

    private void repliesOver() {
        if (!done) {
            finish();
            complete();
        }
    }

    private boolean hasFailed(Transaction reply) {
        if (reply.allStatusesIn(ignoredStatuses)) {
            return false;
        }
        Object[] values = reply.toArray();
        for (int i = 0; i < values.length; i++) {
            CapabilityRef ref = (CapabilityRef) values[i];
            if (ref.status() != 0) {
                reportFailure(name + ": " + ref.name + " failed with status " + ref.status() + ".");
            }
        }
        return true;
    }

    private static String[] lines(List messages) {
        return (String[]) messages.toArray(new String[messages.size()]);
    }

    /**
     * A key named "slotN" is the indoor slot N, "oduN" the outdoor unit of slot N, any other the
     * main unit.
     */
    static Address moduleOf(CommandKey key) {
        String name = key.getKey().getKey();
        Address[] modules = Address.values();
        for (int i = 0; i < modules.length; i++) {
            Address module = modules[i];
            if (module != Address.MAIN && name.equals((module.name().startsWith("IDU") ? "slot" : "odu") + module.slot)) {
                return module;
            }
        }
        return Address.MAIN;
    }
}
