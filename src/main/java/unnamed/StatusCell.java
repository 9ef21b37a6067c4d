package unnamed;

// A status column's cells: read-only, as wide as its sample text shown the given number of times.
public final class StatusCell implements CellEditor {
    public final String sample;
    public final int count;

    public StatusCell(String sample, int count) {
        Preconditions.requireNotNull(sample);
        this.sample = sample;
        this.count = count;
    }
}
