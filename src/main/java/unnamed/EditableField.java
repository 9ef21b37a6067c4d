package unnamed;

public interface EditableField {
}
