package unnamed;

/**
 * A node of the terminal's unit tree: a unit, card or port with its parent and children. The
 * defaults are those of a plain unit with no parts: it names itself, sits at its poll's address,
 * is unprotected and is where the terminal expects it.
 */
public interface DataSource extends Describable, ResultView {

    default DataSource getParent() {
        return null;
    }

    default DataSource[] getChildren() {
        return new DataSource[0];
    }

    UnitComponentType getType();

    String getName();

    void setName(String name);

    default String getTitle() {
        return getName();
    }

    default String getSubtitle() {
        return null;
    }

    default String getId() {
        return getName();
    }

    Poll getPoll();

    default Address getAddress() {
        return getPoll() == null ? null : getPoll().address;
    }

    default ProtectionType getProtectionType() {
        return ProtectionType.NON_PROTECTED;
    }

    default String getOperation() {
        return null;
    }

    default boolean isRingMode() {
        return false;
    }

    default boolean isEnabled() {
        return true;
    }

    /** True for a unit that was detected where none is configured. */
    default boolean isUnexpected() {
        return false;
    }

    /** Where the unit was detected; for an unexpected source, the unit found in its place. */
    default Poll getDetectedUnit() {
        return getPoll();
    }

    default void setMessage(String message) {
    }
}
