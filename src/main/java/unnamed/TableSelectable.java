package unnamed;

// A model whose table rows can be selected.
public interface TableSelectable {
}
