package unnamed;

import javax.swing.SwingUtilities;

/**
 * Runs a task on the event dispatch thread. When several requests are posted before
 * they run, only the most recent one runs the task.
 */
public final class CoalescingInvoker {

  public CoalescingInvoker(Runnable runnable) {
    task = runnable;
  }

  /**
   * Schedules the task; requests posted earlier and not yet run are skipped.
   */
  public void post() {
    // Each post replaces pending. Runnables posted earlier see they are no longer current and skip
    // the task.
    pending = new Runnable() {
      public void run() {
        // If it is posted three times before the event thread runs, the task runs once.
        if (this == CoalescingInvoker.this.pending) {
          task.run();
        }
      }
    };
    SwingUtilities.invokeLater(pending);
  }

  /**
   * Returns whether the current thread is the event dispatch thread.
   */
  public static boolean isDispatchThread() {
    return SwingUtilities.isEventDispatchThread();
  }

  private final Runnable task;
  private Runnable pending;
}
