package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * A connection attempt, started once its mode source is online. Until then it starts the
 * controller and looks at the mode every poll interval, at most retryLimit times, telling the
 * callback of each change of mode and of the end.
 */
public final class Task implements ActionListener {
    public boolean started;
    private final Status modeSource;
    private final TaskCallback callback;
    private Timer timer = null;
    private int triesLeft;
    private Mode mode;

    public Task(Config2 environment, Status modeSource, Controller controller, TaskCallback callback, int retryLimit, int pollInterval) {
        Preconditions.requireNotNull(environment, modeSource, controller, callback);
        this.modeSource = modeSource;
        this.callback = callback;
        this.triesLeft = retryLimit;
        this.mode = modeSource.getMode();
        this.started = mode == Mode.ONLINE;
        if (!started) {
            if (!controller.isStarted()) {
                controller.start();
            }
            timer = new Timer(pollInterval, this);
            timer.start();
        }
    }

    public void actionPerformed(ActionEvent event) {
        Mode now = modeSource.getMode();
        if (now != mode) {
            mode = now;
            callback.onStateChanged(now);
        }
        if (now == Mode.ONLINE) {
            timer.stop();
            started = true;
            callback.onComplete();
        } else if (--triesLeft <= 0) {
            timer.stop();
            callback.onError();
        }
    }
}
