/*
 * Callback handed to the Poller in PairSelectionModel. Each change increments the owner's version
 * and then fires the owner's change notification, so listeners read the new version.
 */
package unnamed;

public final class CounterListener implements Callback2 {
  private final PairSelectionModel owner;

  CounterListener(PairSelectionModel pseudo) {
    owner = pseudo;
  }

  public final void onChange(ChangeEvent2 evt) {
    owner.version++;

    owner.fireChanged();
  }

}
