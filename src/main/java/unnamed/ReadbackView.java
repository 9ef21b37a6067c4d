package unnamed;

// Marks a model that passes on the changes of a radio's readback.
public interface ReadbackView {
}
