package unnamed;

/**
 * Told of a change through a HistoryEvent; text fields take it as their UpdateListener.
 */
public interface HistoryListener extends UpdateListener {
    void changed(HistoryEvent event);
}
