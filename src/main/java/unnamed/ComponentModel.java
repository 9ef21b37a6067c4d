package unnamed;

/**
 * This interface represents a virtual component, that is a
 * logical component associated with a physical component. The
 * interface provides an unified view of the two.
 */
public interface ComponentModel extends ChannelState, Child, Callback2,
    Named, Stateful, Describable {
    
    /**
     * Retrieves the logical component associated with this component.
     * @return    the logical component associated with this virtual component.
     */
    ChannelState getLogicalComponent();

    /**
     * Retrieves the physical component associated with this component.
     */
    ChannelState getPhysicalComponent();

    String getName();

    /**
     * Sets the name of this component.
     * @param    name    the name to be associated with this component.
     */
    void setComponentName(String name);
    
    /**
     * Obtains the name that was last set for this component.
     * @return    the name that was last set for this component.
     */
    String getComponentName();
    
    /**
     * This will obtain a description of this component if any was set.
     * @return    the description of this component.
     */
    String getDescription();

    /**
     * This will attach this virtual component to the given bus.
     * @param    bus    the bus.
     * @param    parent    the parent component.
     */
    void attach(Bus2 bus, Child parent);
    
    /**
     * Returns the child component with the given name and type.
     * @param    name        the name of the child.
     * @param    type        the type of the child.
     */
    ChannelState getChildByName(String name, UnitComponentType type);
    
    /**
     * Returns <i>true</i> if this interface is enabled.
     * @return    <i>true</i> if this interface is enabled.
     */
    boolean isEnabled();
    
    /**
     * This will indicate if the virtual component is still operational or not.
     * @return    <i>true</i> if this component is in good state, otherwise <i>false</i>.
     */
    boolean isOperational();
    
    /**
     * This will retrieve a reference to the model this component is associated with.
     * @return    a reference to the model this component is associated with.
     */
    ModelRef getRootModel();
    
    /**
     * This will retrieve a reference to the status model this component is associated with.
     * @return    a reference to the status model this component is associated with.
     */
    ModelRef getStatusModel();
    
    /**
     * Returns the reference for the configuration model this component is associated with.
     * @return    the reference for the configuration model this component is associated with.
     */
    ModelRef getConfigModel();

    Circuit getConnectable(PortKind kind);

    /** The key of the component in the terminal's protection pairs. */
    Bus2 getNodeId();

    /** True while its protection reports the component's first channel. */
    boolean isLocked();

    /** True while its protection reports the component's second channel. */
    boolean canRemove();

    ProtectionType getMode();
}
