/*
 * Reads and writes a bus loopback setting as two values: a string under code 602 and an integer
 * duration under code 603. reset queues reads of both, apply stores the replies in the
 * LoopbackModel, and sendUpdate writes the model's state back in the same 602-then-603 order.
 */
package unnamed;

public final class BusLoopbackCommand extends ActionCommand {
    private final LoopbackModel loopback;

    public BusLoopbackCommand(String name, Bus bus, CommandKey commandKey, LoopbackModel busLoopbackControl) {
        super(name, bus, commandKey);
        loopback = busLoopbackControl;
    }

    public final void reset(Transaction transaction) {
        setRequestMode(0);
        transaction.add(new Message(readTarget(), 602, 0));
        transaction.add(new IntegerObject(readTarget(), 603, 0));
    }

    public final void apply(Object[] messages) {
        final Message message;
        // Replies arrive in the order reset queued them: messages[0] is the 602 string and
        // messages[1] is the 603 duration.
        final String value = (message = (Message) messages[0]).value;
        DiagnosticTimer diagnosticTimer = parseLoopback((IntegerObject) messages[1]);
        loopback.setLoopback(value, diagnosticTimer);
        complete();
    }

    /**
     * If fromDuration rejects the value with an IllegalArgumentException, this falls back to a new
     * timer with duration 0 and state name "Off" and reports the raw number. For example, a
     * rejected 5 is reported as "Unknown (5)".
     */
    private DiagnosticTimer parseLoopback(IntegerObject message) {
        DiagnosticTimer diagnosticTimer;
        try {
            diagnosticTimer = DiagnosticTimer.fromDuration(message.value);
        } catch (final IllegalArgumentException ex) {
            diagnosticTimer = new DiagnosticTimer();
            reportInvalidValue("Bus loopback duration", (new StringBuffer()).append("Unknown (").append(message.value).append(")").toString(), diagnosticTimer.getStateName());
        }
        return diagnosticTimer;
    }

    public final void sendUpdate(Transaction transaction) {
        final IntegerObject message = new IntegerObject(writeTarget(), 603, 0);
        final DiagnosticTimer diagnosticTimer = loopback.getTimer();
        message.value = diagnosticTimer.duration;
        final Message message1 = new Message(writeTarget(), 602, 0);
        Message message2;
        String s;
        // When the timer is off (duration 0), an empty string is sent instead of the model's
        // loopback value.
        if(diagnosticTimer.isOn()) {
            message2 = message1;
            s = loopback.getLoopbackValue();
        } else {
            message2 = message1;
            s = "";
        }
        message2.setValue(s);
        transaction.add(message1);
        transaction.add(message);
    }
}
