package unnamed;

/**
 * One row of a terminal table: the values of its column objects at the row's instance.
 */
public final class SequenceItem {
    private final ValueList state;

    public SequenceItem(ValueList state) {
        Preconditions.requireNotNull(state);
        this.state = state;
    }

    public ValueList getState() {
        return state;
    }
}
