/*
 * Handles replies to a SensorMonitor's subscription request. It reads the divisor from the first
 * result and then, if the module is enabled, detaches the monitor and starts its poller.
 */
package unnamed;

public final class SensorTransactionListener implements EventHandler {

  public void handle(Event event) {
    // A reply for a different request or a released one, like a failed status, makes the monitor
    // retry later. A nonzero status inside the transaction is only printed and causes no retry.
    if (SensorMonitor.activeHandleOf(owner) == null || !SensorMonitor.activeHandleOf(owner).equals(event.getSource())) {
      SensorMonitor.retryLater(owner);
      return;
    }
    if (event.status == 0) {
      Transaction transaction;
      if ((transaction = SensorMonitor.activeHandleOf(owner).pollPending()).hasNonZeroStatus()) {
        System.out.println((new StringBuffer()).append(owner).append(": unexpected errors in transaction").toString());
        System.out.println(transaction.describe());
      } else {
        Object results[] = transaction.toArray();
        IntegerObject i = (IntegerObject) results[0];
        SensorMonitor.setDivisor(owner, i.value);
        SensorMonitor.refreshFormats(owner);
        if (((ActivatableModule) (owner)).enabled)
          SensorMonitor.detach(owner);
      }
    } else {
      SensorMonitor.retryLater(owner);
    }
    return;
  }

  private final SensorMonitor owner;

  private SensorTransactionListener(SensorMonitor sensor) {
    super();
    owner = sensor;
  }


  /**
   * The RefreshAction argument is ignored.
   */
  public SensorTransactionListener(SensorMonitor sensor, RefreshAction refreshaction) {
    this(sensor);
  }
}
