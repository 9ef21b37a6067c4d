package unnamed;

public interface CellEditor {
}
