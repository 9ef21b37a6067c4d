/*
 * Completion for the poll at the end of PairSelectionModel.refresh. Success runs the inherited
 * refresh, and warnings are passed to warn first. Failure passes the messages to fail and skips
 * the inherited refresh.
 */
package unnamed;

public final class ResultCallback implements Completion {
  private final PairSelectionModel owner;

  ResultCallback(PairSelectionModel pseudo) {
    owner = pseudo;
  }

  public final void done() {
    owner.superRefresh();
  }

  public final void doneWithWarnings(String[] messages) {
    owner.warn(messages);

    owner.superRefresh();
  }

  public final void failed(String[] messages) {
    owner.fail(messages);
  }

}
