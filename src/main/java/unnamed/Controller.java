package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads registered models from the terminal and tells the observers how the reads went: a
 * progress event as each model is read, then one final event.
 */
public final class Controller {
    private final Manager manager;
    private Observer[] observers = new Observer[0];
    private int total;
    private int completed;
    private final List warnings = new ArrayList();
    private final List failures = new ArrayList();

    public Controller(Manager manager) {
        Preconditions.requireNotNull(manager);
        this.manager = manager;
    }

    public final synchronized void register(Observable[] models, Observer[] observers) {
        Preconditions.requireNotNull(models, observers);
        this.observers = observers;
        this.total = models.length;
        this.completed = 0;
        this.warnings.clear();
        this.failures.clear();
        final Observer[] current = observers;
        for (int i = 0; i < models.length; i++) {
            ActionCommand command = this.manager.getDeviceProvider().getCommand(models[i]);
            Preconditions.checkArgument(command != null, "No command reads " + models[i]);
            command.read(new Completion() {
                public void done() {
                    modelRead(current, null, null);
                }

                public void doneWithWarnings(String[] messages) {
                    modelRead(current, messages, null);
                }

                public void failed(String[] messages) {
                    modelRead(current, null, messages);
                }
            });
        }
    }

    /**
     * Drops the observers, so that later events of the reads reach no one.
     */
    public final synchronized void reset() {
        this.observers = new Observer[0];
    }

    private synchronized void modelRead(Observer[] registered, String[] warned, String[] failed) {
        if (registered != this.observers) {
            return;
        }
        addAll(this.warnings, warned);
        addAll(this.failures, failed);
        this.completed++;
        ProgressEvent event = new ProgressEvent(this);
        event.totalToComplete = this.total;
        event.completed = this.completed;
        if (this.completed < this.total) {
            event.type = 0;
        } else if (!this.failures.isEmpty()) {
            event.type = 5;
            event.messages = (String[]) this.failures.toArray(new String[this.failures.size()]);
        } else if (!this.warnings.isEmpty()) {
            event.type = 3;
            event.messages = (String[]) this.warnings.toArray(new String[this.warnings.size()]);
        } else {
            event.type = 2;
        }
        for (int i = 0; i < registered.length; i++) {
            registered[i].onProgress(event);
        }
    }

    private static void addAll(List list, String[] messages) {
        if (messages != null) {
            for (int i = 0; i < messages.length; i++) {
                list.add(messages[i]);
            }
        }
    }
}
