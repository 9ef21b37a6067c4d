package unnamed;

/**
 * A logical component whose cells show the results of a validation helper.
 */
public class ValidatedElement extends LogicalComponent
        implements Child, Callback2 {
	/**
	 * Field initialisers run after the LogicalComponent constructor returns, so this lookup sees
	 * state the superclass has already set up.
	 */
	private final ElementProvider detailModel =
            (ElementProvider) findComponent(
                    ComponentType.DETAIL, ChannelType.ELEMENT, true);

	private final ValidationHelper helper;
	/**
	 * Creates a new <code>ValidatedElement</code> with one component.
	 *
	 * @param name                 the name of the element.
	 * @param bus                  the communication layer to use with the element.
	 * @param component            the physical component.
	 * @param config               the configuration data for the element.
	 * @param host                 the component host.
	 */
	public ValidatedElement(
            String name,
            Bus bus,
            PhysicalComponent component,
            Config2 config,
            ComponentHost host) {
		this(name, bus, new PhysicalComponent[] {component}, config, host);
	}

	/**
	 * Creates a new <code>ValidatedElement</code> with the given components.
	 *
	 * @param name                 the name of the element.
	 * @param bus                  the communication layer to use with the element.
	 * @param components           the physical components.
	 * @param config               the configuration data for the element.
	 * @param host                 the component host.
	 */
	public ValidatedElement(
            String name,
            Bus bus,
            PhysicalComponent[] components,
            Config2 config,
            ComponentHost host) {
		super(name, bus, components, config, host);
		assert detailModel != null;
		addDependency(detailModel,true);
		// The helper is created only after detailModel has been checked and registered as a
		// dependency.
		helper = new ValidationHelper(this,detailModel);
	}
	
	public final SignalType getDisplayModel() {
		return helper.getDisplayModel();
	}

	public final Circuit createCell(final CellRole cellRole) {
		// A new Circuit is built on every call. Its provider asks the helper on each read, so
		// counts and messages are always current.
		return new Circuit(cellRole,this,new CellValueProvider() {
			public final int getCount() {
				return helper.getMessageCount(cellRole);
			}
			public final String getMessage(int validationMessage) {
				return helper.getMessage(cellRole,validationMessage);
			}
		});
	}

	/**
	 * Gets the visual representations (<code>Component</code>s) for this
   * logical component.
	 *
	 * @return the component array.
	 */
	public final Circuit[] getPrimaryComponent() {
		return new Circuit[] {createCell(CellRole.PRIMARY),createCell(CellRole.SECONDARY)};
	}

	/**
	 * cellRole is not used, so both cells get the same description.
	 */
	public String describe(CellRole cellRole) {
		return helper.describe();
	}

	/**
	 * Gets the items supplied by the validation helper.
	 *
	 * @return the items.
	 */
	public final ProtectionType[] getItems() {
		return helper.getItems();
	}

	/**
	 * The helper is activated before the superclass, and it is also deactivated before the
	 * superclass.
	 */
	public void activate() {
		helper.activate();
		super.activate();
	}

	public void deactivate() {
		helper.deactivate();
		super.deactivate();
	}
	
	public void onChange(ChangeEvent2 changeEvent) {
		refreshView();
	}

	/**
	 * Prepares the display model and the primary cell before passing the
	 * describer on to the superclass.
	 *
	 * @param describer the describer.
	 */
	public final void collectStatus(Describer describer) {
		// The result is discarded; the call only runs helper.getDisplayModel().
		getDisplayModel();
		// A fresh primary cell is created and initialised here. It is not kept.
		createCell(CellRole.PRIMARY).initialize();
		super.collectStatus(describer);
    }
	
}
