package unnamed;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

/**
 * File > Commit all. The terminal first prepares its configuration for writing
 * (ConfigRefreshController), then an UpdateTask writes the dirty models and saves the configuration
 * (DataStore), as DeviceModel.update does. Each step is a job of one ProgressTracker, whose events
 * CommitProgressDialog shows on the main window.
 */
public final class CommitAll extends AbstractAction {
    private final ConfigRefreshController prepare;
    private final DataStore store;
    private final List models = new ArrayList();
    private MainWindow window = null;

    public CommitAll(Bus bus, CommandKey key) {
        prepare = new ConfigRefreshController("Preparing the configuration", bus, key);
        store = new DataStore(new ViewContext("Saving the configuration"), bus, key);
        StateListener.getInstance().register("FileCommitAll", this);
    }

    /**
     * The window whose history shows the progress. The action is registered before it is built.
     */
    public final void attach(MainWindow window) {
        this.window = window;
    }

    /**
     * A model whose changes Commit all writes when it is dirty.
     */
    public final synchronized void addModel(StatefulTableModel model) {
        Preconditions.requireNotNull(model);
        models.add(model);
    }

    public final void actionPerformed(ActionEvent event) {
        // ScreenHistory disables the action until CommitProgressDialog resumes it.
        window.history.pause();
        start(new CommitProgressDialog(window.history, new ProgressModel(window.frame)));
    }

    public final synchronized void start(Observer observer) {
        final UpdateTask update = new UpdateTask(store);
        update.addComponents(models);
        ProgressTracker tracker = new ProgressTracker();
        tracker.addObserver(observer);
        final Observer prepared = tracker.createObserver();
        final Observer updated = tracker.createObserver();
        update.setObserver(updated);
        tracker.start();
        prepare.setObserver(new Observer() {
            public void onProgress(ProgressEvent event) {
                prepared.onProgress(event);
                if (event.type != 2 && event.type != 3) {
                    // Nothing is written or saved on a terminal that could not prepare.
                    abort(updated);
                } else {
                    update.start();
                }
            }
        });
        prepare.handleEvent(-3);
    }

    private static void abort(Observer job) {
        ProgressEvent event = new ProgressEvent(job);
        event.type = 4;
        job.onProgress(event);
    }
}
