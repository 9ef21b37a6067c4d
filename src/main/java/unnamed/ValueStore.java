package unnamed;

/**
 * The names the user gave to parts of the terminal, by field.
 */
public interface ValueStore extends Observable, Displayable {
    String getValue(FieldId id);

    void setValue(FieldId id, String value);
}
