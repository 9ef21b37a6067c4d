package unnamed;

/**
 * A node of the terminal's unit tree: a unit, card or port with its parent and children.
 */
public interface DataSource extends Describable {

    DataSource getParent();

    DataSource[] getChildren();

    UnitComponentType getType();

    String getName();

    void setName(String name);

    String getTitle();

    String getSubtitle();

    String getId();

    Poll getPoll();

    Address getAddress();

    ProtectionType getProtectionType();

    String getOperation();

    boolean isRingMode();

    boolean isEnabled();

    /** True for a unit that was detected where none is configured. */
    boolean isUnexpected();

    /** Where the unit was detected; for an unexpected source, the unit found in its place. */
    Poll getDetectedUnit();

    void setMessage(String message);
}
