package unnamed;

/**
 * State that a SourceCore polls: it names the objects and takes their values.
 */
public interface Tracked {
    void emit(Encoder encoder);

    void apply(Object[] values);
}
