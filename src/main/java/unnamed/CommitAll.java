package unnamed;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;

/**
 * File > Commit all. The terminal first prepares its configuration for writing
 * (ConfigRefreshController), then the dirty models are written, then the terminal saves the
 * configuration and switches to it (ConfigSwitchState). Each step is a job of one ProgressTracker,
 * whose events CommitProgressDialog shows on the main window.
 */
public final class CommitAll extends AbstractAction {
    private final ConfigRefreshController prepare;
    private final ConfigSwitchState save;
    private final List models = new ArrayList();
    private MainWindow window = null;
    private Observer saved;
    private int writing;
    private boolean writeFailed;

    public CommitAll(Bus bus, CommandKey key) {
        prepare = new ConfigRefreshController("Preparing the configuration", bus, key);
        save = new ConfigSwitchState("Saving the configuration", bus, key);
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
        final List dirty = new ArrayList();
        for (Iterator it = models.iterator(); it.hasNext();) {
            StatefulTableModel model = (StatefulTableModel) it.next();
            if (model.isDirty()) {
                dirty.add(model);
            }
        }
        ProgressTracker tracker = new ProgressTracker();
        tracker.addObserver(observer);
        final Observer prepared = tracker.createObserver();
        final Observer[] written = new Observer[dirty.size()];
        for (int i = 0; i < written.length; i++) {
            written[i] = tracker.createObserver();
        }
        saved = tracker.createObserver();
        writing = dirty.size();
        writeFailed = false;
        tracker.start();
        save.setObserver(saved);
        prepare.setObserver(new Observer() {
            public void onProgress(ProgressEvent event) {
                prepared.onProgress(event);
                if (event.type != 2) {
                    // Nothing is written or saved on a terminal that could not prepare.
                    for (int i = 0; i < written.length; i++) {
                        abort(written[i]);
                    }
                    abort(saved);
                } else if (written.length == 0) {
                    save.onEvent(-3);
                } else {
                    for (int i = 0; i < written.length; i++) {
                        write((StatefulTableModel) dirty.get(i), written[i]);
                    }
                }
            }
        });
        prepare.handleEvent(-3);
    }

    // The model's next change ends its write: clean when the terminal took all its values.
    private void write(final StatefulTableModel model, final Observer job) {
        model.addCallback(new Callback2() {
            public void onChange(ChangeEvent2 event) {
                model.removeCallback(this);
                ProgressEvent end = new ProgressEvent(model);
                end.type = model.isDirty() ? 5 : 2;
                if (model.isDirty()) {
                    end.messages = new String[] { model.getContext().getName() + " could not be written." };
                }
                job.onProgress(end);
                written(!model.isDirty());
            }
        });
        model.commit();
    }

    // The configuration is saved only when every model was written.
    private synchronized void written(boolean clean) {
        writeFailed |= !clean;
        if (--writing > 0) {
            return;
        }
        if (writeFailed) {
            abort(saved);
        } else {
            save.onEvent(-3);
        }
    }

    private static void abort(Observer job) {
        ProgressEvent event = new ProgressEvent(job);
        event.type = 4;
        job.onProgress(event);
    }
}
