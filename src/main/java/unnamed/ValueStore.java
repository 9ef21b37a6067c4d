package unnamed;

/**
 * The names the user gave to parts of the terminal, by field.
 */
public interface ValueStore extends Observable, Displayable {
    String getValue(FieldId id);

    void setValue(FieldId id, String value);

    // The name given to the unit at the location of that id, kept under the field of its slot.
    default String getAlias(int locationId) {
        return getValue(FieldId.parse("slot" + locationId));
    }

    default void setAlias(int locationId, String alias) {
        setValue(FieldId.parse("slot" + locationId), alias);
    }
}
