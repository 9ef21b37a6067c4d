/*
 * Runs a one-shot action when its owner reports a change and isDue holds; with a duration,
 * onTimeout runs instead if the Swing timer fires first. Both paths and release go through cancel,
 * which stops the timer and unregisters from the owner, so at most one of perform and onTimeout
 * runs.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public abstract class TimedAction implements Callback2 {
  private Timer timer;
  private Observable owner;
  private boolean cancelled;

  public TimedAction(Observable owner) {
    Preconditions.requireNotNull(owner);
    this.owner = owner;
    this.owner.addCallback(this);
  }

  public TimedAction(Observable source, int duration) {
    this(source);
    // The timer is created but not started here.
    this.timer = new Timer(duration, new ActionListener() {
      public final void actionPerformed(ActionEvent event) {
        if (TimedAction.cancelFor(TimedAction.this))
          TimedAction.this.onTimeout();
      }
    });
    this.timer.setRepeats(false);
  }

  public final void onChange(ChangeEvent2 e) {
    // isDue is checked first; cancel then lets perform run only if no timeout or release came
    // earlier.
    if (this.isDue() && this.cancel())
      this.perform();
  }

  public final void release() {
    this.cancel();
  }

  // Returns true only for the first caller; later calls do nothing.
  private synchronized boolean cancel() {
    if (this.cancelled)
      return false;
    else {
      if (this.timer != null)
        this.timer.stop();
      this.owner.removeCallback(this);
      return this.cancelled = true;
    }
  }

  public abstract boolean isDue();

  public abstract void perform();

  /**
   * Does nothing unless a subclass overrides it.
   */
  public void onTimeout() {}

  public static boolean cancelFor(TimedAction action) {
    return action.cancel();
  }
}
