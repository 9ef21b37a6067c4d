package unnamed;

import java.util.List;

/**
 * A component of the terminal, such as a plug-in card or a link. It holds the models of its part.
 */
public interface ChannelState extends ComponentHost, DataSource {
    UnitComponentType getKind();

    /** The physical component whose name keys this component, or null for the terminal itself. */
    PhysicalComponent getOwner();

    /** The component this one is linked to, or null when it stands alone. */
    ChannelState getLink();

    /** The models of this component that play the given role. */
    List getComponents(int role);

    void refresh();

    void addListener(Callback2 listener);

    // A link's two units, and how they protect each other.
    default DataSource[] getSources() {
        return getChildren();
    }

    default ProtectionType getMode() {
        return getProtectionType();
    }

    default UnitComponentType getType() {
        return getKind();
    }

    // The name the user gave the unit; "" for none.
    default String getOperation() {
        Observable names = findModel(ComponentType.ALIASES, ChannelType.DEFAULT, false);
        return names instanceof ValueStore && getPoll() != null ? ((ValueStore) names).getValue(FieldId.parse("slot" + getPoll().getId())) : null;
    }

    default String getName() {
        return getOwner() == null ? null : getOwner().getName();
    }

    // The name the user gives the unit, kept with the names of the others under its slot.
    default void setName(String name) {
        ValueStore names = (ValueStore) findModel(ComponentType.ALIASES, ChannelType.DEFAULT, true);
        names.setValue(FieldId.parse("slot" + getPoll().getId()), name);
    }
}
