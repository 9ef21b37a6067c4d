package unnamed;

// Tells the item that draws a node what the node is.
public interface NodeRenderer {
    void bind(Describer item);
}
