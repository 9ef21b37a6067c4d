/*
 * A device status that, when assertions are enabled, rejects attached nodes that are not NmsNode.
 * It reports a protected or plain link type depending on isProtected and allows at most one child.
 * Its NMS entry comes from the interface code, and its NMS name from the label and tag.
 */
package unnamed;

public final class NmsDeviceStatus extends DeviceStatus implements PortGroup {

    /**
     * True when assertions are disabled for this class. The later declaration of classRef has no
     * initializer, so the class stored here is kept.
     */
    public static final boolean assertionsEnabled =
        !( (NmsDeviceStatus.classRef == null ? (NmsDeviceStatus.classRef = NmsDeviceStatus.class) : NmsDeviceStatus.classRef)
            .desiredAssertionStatus() );

    public static Class classRef;

    public NmsDeviceStatus(String handle, Bus mediator, Config2 config, ComponentHost sessionContext) {
        super(handle, mediator, config, sessionContext);
    }

    public final void attach(Node n) {
        if ( !assertionsEnabled && !(n instanceof NmsNode) ) {
            throw new AssertionError( "" + n + " " + n.getClass() );
        }
        super.attach(n);
    }

    public final void attachTo(Bus2 slot, Node n) {
        if ( !assertionsEnabled && !(n instanceof NmsNode) ) {
            throw new AssertionError( "" + n + " " + n.getClass() );
        }
        super.attachTo(slot, n);
    }

    // NmsProvider
    public final UnitComponentType getType() {

        if ( isProtected() ) {
            return UnitComponentType.protectedLink;
        } else {
            return UnitComponentType.LINK;
        }
    }

    // NmsProvider
    public final int getMaxChildren() {
        return 1;
    }

    // NmsProvider
    public final InterfaceType getNmsEntry(int axis) {
        // The axis is only validated; the result depends on the interface code alone.
        checkIndex(axis);
        return InterfaceType.forCode( getInterfaceCode() );
    }

    // NmsProvider
    public final String getNmsName(int axis) {
        checkIndex(axis);
        // Appends " NMS" to the label after it is formatted with the inherited tag.
        return CompositeValueStore.formatWithTag( getLabel(), tag ) + " NMS";
    }

    public static Class classForName(String s) {
        Class c;
        try {
            c = Class.forName(s);
        }
        catch(ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
        return c;
    }
}
