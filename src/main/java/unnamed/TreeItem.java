package unnamed;

// A tree node or model that can check a node of the tree.
public interface TreeItem extends Validator {
}
