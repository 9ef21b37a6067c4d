package unnamed;

/**
 * Tells a screen's load how one of its commands ended: 2 done, 3 done with warnings, 5 failed.
 */
public class CommandProgress implements Completion {
    private final Observer observer;

    public CommandProgress(Observer observer) {
        Preconditions.requireNotNull(observer);
        this.observer = observer;
    }

    public void done() {
        end(2, null);
    }

    public void doneWithWarnings(String[] messages) {
        end(3, messages);
    }

    public void failed(String[] messages) {
        end(5, messages);
    }

    private void end(int type, String[] messages) {
        ProgressEvent event = new ProgressEvent(this);
        event.type = type;
        event.messages = messages;
        observer.onProgress(event);
    }
}
