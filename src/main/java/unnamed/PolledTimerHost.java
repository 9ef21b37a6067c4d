package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Timer;

/**
 * Reads the timed controls of a part of the terminal every period while it runs, through the
 * reading its subclass gives, and keeps the tickers of the controls the readings go to.
 */
public abstract class PolledTimerHost extends AbstractItem implements TimerHost {
    private final Map tickers = new HashMap();
    private final Timer timer;
    private ActionCommand reading = null;
    private boolean busy = false;

    protected PolledTimerHost(int period, ViewContext context) {
        super(context);
        timer = new Timer(period, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                poll();
            }
        });
    }

    protected final void setReading(ActionCommand reading) {
        this.reading = reading;
    }

    public final void setPeriod(int period) {
        timer.setDelay(period);
    }

    public final synchronized void register(TimedControl.Ticker ticker, WidgetOptions options) {
        tickers.put(options, ticker);
    }

    protected final synchronized TimedControl.Ticker ticker(int kind) {
        return (TimedControl.Ticker) tickers.get(new WidgetOptions(kind));
    }

    // Reads again at once, so that the controls show the terminal's state.
    protected final void pollNow() {
        if (started) {
            timer.restart();
            poll();
        }
    }

    protected final void stopPolling() {
        timer.stop();
    }

    public final void onStart() {
        timer.start();
        poll();
    }

    public final void onStop() {
        timer.stop();
    }

    private synchronized void poll() {
        if (busy) {
            return;
        }
        busy = true;
        reading.read(new Completion() {
            public void done() {
                ended();
            }

            public void doneWithWarnings(String[] messages) {
                ended();
            }

            public void failed(String[] messages) {
                warn(messages);
                ended();
            }
        });
    }

    private synchronized void ended() {
        busy = false;
    }
}
