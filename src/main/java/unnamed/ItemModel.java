package unnamed;

// Finds how a node of the unit tree is drawn.
public interface ItemModel {
    NodeRenderer resolve(Describable node);
}
