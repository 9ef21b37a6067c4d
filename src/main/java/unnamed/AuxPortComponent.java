package unnamed;

/**
 * Component displaying the generic data
 * for the auxiliary card.
 * 
 */
public final class AuxPortComponent extends AbstractItem implements ElementProvider {

    private final AuxPortModel model;


    /**
     * Creates a new instance of {@link AuxPortComponent}.
     * 
     * @param thisModel Aux port model
     * @param viewContext Default view context
     */
    public AuxPortComponent(
            final AuxPortModel thisModel,
            final ViewContext viewContext) {
        super(viewContext);
        Preconditions.requireNotNull(thisModel);
        this.model = thisModel;
        // Registered only after the field is set, so the model is always non-null here.
        observe(model);
    }

    /**
     * {@inheritDoc}
     */
    public String getName() {
        // Without a present card, the name and type both report unknown.
        if (!isReady()) {
            return "Unknown Auxiliary";
        }
        // With 4 ports, the name is "4x " followed by the type's string form.
        return indexOf(CellRole.AUX_PORT) + "x "
                + getType();
    }

    /**
     * {@inheritDoc}
     */
    public SignalType getType() {
        if (!isReady()) {
            return SignalType.UNKNOWN;
        }
        return SignalType.AUXILIARY;
    }

    private static boolean isAuxPortType(final CellRole portType) {
        Preconditions.requireNotNull(portType);

        if (portType == CellRole.AUX_PORT) {
            return true;
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public int indexOf(final CellRole portType) {
        Preconditions.requireNotNull(portType);

        if (isReady()) {
            if  (portType == CellRole.AUX_PORT) {
                // Only AUX_PORT has a count. Every other role, and an absent card, gives 0.
                return model.getPortCount();
            }
        }
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    public String formatValue(final CellRole portType, final int portIndex) {
        Preconditions.requireNotNull(portType);

        // Any role other than AUX_PORT throws IllegalArgumentException.
        requirePortType(portType);

        // Port indexes are 1-based. With 3 ports, 1 to 3 give "Port n", while 0 or 4 give "Unknown
        // Port n".
        if (portIndex > 0
                && portIndex <= indexOf(portType)) {
            return "Port " + portIndex;
        }
        return "Unknown Port " + portIndex;
    }

    /**
     * {@inheritDoc}
     */
    public ProtectionType[] getOptions() {
        // This component has no options, so a new empty array is returned on each call.
        return new ProtectionType[0];
    }

    /**
     * Handles the attach event and refreshes this component.
     * 
     * @param event Description of the attached state changing
     */
    public void onChange(final ChangeEvent2 event) {
        super.onChange(event);
        // Refreshed after the base class has handled the attach.
        refresh();
    }

    private void requirePortType(final CellRole portType) {
        if (!isAuxPortType(portType)) {
            throw new IllegalArgumentException();
        }
    }

}
