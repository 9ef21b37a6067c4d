package unnamed;

// A table column whose cells are IP addresses, edited as text.
public final class AddressEditor implements CellEditor {
}
