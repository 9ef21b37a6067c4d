package unnamed;

/**
 * Refreshes a set of components, tells its listener that a poll went by, then completes. A
 * stopped poller polls no more.
 */
public final class Poller {
    private final Callback2 listener;
    private boolean stopped;

    public Poller(Callback2 listener) {
        Preconditions.requireNotNull(listener);
        this.listener = listener;
    }

    public void poll(ChannelState[] entries, Completion completion) {
        if (stopped) {
            return;
        }
        String[] errors = new String[entries.length];
        int failed = 0;
        for (int i = 0; i < entries.length; i++) {
            try {
                entries[i].refresh();
            } catch (RuntimeException e) {
                errors[failed++] = entries[i] + ": " + e.getMessage();
            }
        }
        listener.onChange(new ChangeEvent2(this, "Poll"));
        if (failed == 0) {
            completion.done();
        } else {
            String[] messages = new String[failed];
            System.arraycopy(errors, 0, messages, 0, failed);
            completion.doneWithWarnings(messages);
        }
    }

    public void stop() {
        stopped = true;
    }
}
