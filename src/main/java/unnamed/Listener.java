package unnamed;

/**
 * Receives registry additions and removals. Both callbacks get the same event type.
 */
public interface Listener {
  void onAdded(ItemRegistry$1 event);
  void onRemoved(ItemRegistry$1 event);
}
