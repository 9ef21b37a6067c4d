package unnamed;

/**
 * Forwards entry changes to the model's listeners as pair events.
 */

public final class SourceChangeListener implements Callback2 {
  private final PairSelectionModel owner;

  SourceChangeListener(PairSelectionModel pseudo) {
    owner = pseudo;
  }

  public final void onChange(ChangeEvent2 evt) {
    // The forwarded event has kind ENTRY and carries the entry that changed.
    PairEvent event = new PairEvent(owner, PairEventKind.ENTRY, evt.getSource());

    owner.notifier.fire(event);
  }

}
