package unnamed;

// Marks a model whose state can be put back.
public interface Resettable {
}
