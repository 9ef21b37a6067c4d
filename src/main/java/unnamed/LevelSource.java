package unnamed;

// A model whose state is summed up as one severity level.
public interface LevelSource extends Observable {
    Severity getSeverity();

    boolean allEnabled();

    boolean isAvailable();
}
