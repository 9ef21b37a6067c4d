/*
 * Completion for the poll started by reloadAndNotify. Success, with or without warnings, reports
 * pair differences, sends a PROTECTION event with TRUE and fires a change; the warning messages
 * are not used. Failure calls reloadAndNotify again, which reloads and starts a new poll with a
 * new callback of this kind.
 */
package unnamed;

public final class RefreshCallback implements Completion {
  private final PairSelectionModel owner;

  RefreshCallback(PairSelectionModel pseudo) {
    owner = pseudo;
  }

  public final void done() {
    owner.syncPairs();

    owner.notifyProtection(Boolean.TRUE);

    owner.fireChanged();
  }

  public final void doneWithWarnings(String[] messages) {
    owner.syncPairs();

    owner.notifyProtection(Boolean.TRUE);

    owner.fireChanged();
  }

  public final void failed(String[] messages) {
    owner.reloadAndNotify();
  }

}
