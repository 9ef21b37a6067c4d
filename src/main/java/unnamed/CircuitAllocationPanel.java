/*
 * Exposes a portal view as an activatable table-model row with three timed status controls
 * (allocated, unallocated, pending), each built on the shared toggle owner with all sensor modes
 * and NONE as its last two arguments. Title, label, source and availability come straight from the
 * portal, while the three controls supply the Swing views and the selected values. A change in any
 * control notifies this model's listeners through updateAll. activate reverts the controls and
 * resets the owner before the superclass activates, and deactivate stops the controls before the
 * superclass deactivates.
 */
package unnamed;

import java.awt.Component;

public final class CircuitAllocationPanel extends StatefulTableModel
    implements Activatable, Descriptor
{

    private final PortalView portal;
    private final ToggleOwner owner;
    private final TimedControl allocatedStatus;
    private final TimedControl unallocatedStatus;
    private final TimedControl pendingStatus;

    public CircuitAllocationPanel(ViewContext context, PortalView portalView, ToggleOwner toggleOwner)
    {
        super(context);
        Preconditions.requireNotNull(portalView);
        portal = portalView;
        owner = toggleOwner;
        addDependency(portal);
        addDependency(owner);
        autoRefresh = false;
        // One listener is shared by all three controls; a change in any of them calls updateAll
        // with true, which forwards the flag to notifyChanged.
        Named listener = new Named() {

            public final void onControlChanged(TimedControl control)
            {
                updateAll(CircuitAllocationPanel.this, true);
            }
        };
        allocatedStatus = new TimedControl(toggleOwner, new WidgetOptions(WidgetOptions.ALLOCATED), SensorMode.allModes(), SensorMode.NONE);
        unallocatedStatus = new TimedControl(toggleOwner, new WidgetOptions(WidgetOptions.UNALLOCATED), SensorMode.allModes(), SensorMode.NONE);
        pendingStatus = new TimedControl(toggleOwner, new WidgetOptions(WidgetOptions.PENDING), SensorMode.allModes(), SensorMode.NONE);
        allocatedStatus.addChangeListener(listener);
        unallocatedStatus.addChangeListener(listener);
        pendingStatus.addChangeListener(listener);
    }

    /**
     * Only controls whose active flag is set are reported, each as its kind, the current state's
     * index and that state's value cast to SensorMode, so the visitor gets between zero and three
     * calls.
     */
    public final void describeTo(Descriptor$Visitor visitor)
    {
        if(allocatedStatus.active)
            visitor.accept(DescriptorKind.ALLOCATED, allocatedStatus.getCurrentState().index, (SensorMode)allocatedStatus.getCurrentState().value);
        if(unallocatedStatus.active)
            visitor.accept(DescriptorKind.UNALLOCATED, unallocatedStatus.getCurrentState().index, (SensorMode)unallocatedStatus.getCurrentState().value);
        if(pendingStatus.active)
            visitor.accept(DescriptorKind.PENDING, pendingStatus.getCurrentState().index, (SensorMode)pendingStatus.getCurrentState().value);
    }

    public final ProtectionType getSource()
    {
        return portal.getProtection();
    }

    public final boolean isActive()
    {
        return portal.isAvailable();
    }

    public final String getTitle()
    {
        return portal.getPrimaryLabel();
    }

    public final String getLabel()
    {
        return portal.getSecondaryLabel();
    }

    public final Component getAllocatedComponent()
    {
        return allocatedStatus.view;
    }

    public final Component getUnallocatedComponent()
    {
        return unallocatedStatus.view;
    }

    /**
     * The error view is the pending control's view, and getErrorValue reads the same control.
     */
    public final Component getErrorComponent()
    {
        return pendingStatus.view;
    }

    public final void deactivate()
    {
        allocatedStatus.deactivate();
        unallocatedStatus.deactivate();
        pendingStatus.deactivate();
        super.deactivate();
    }

    /**
     * The controls are reverted and the owner reset before super.activate(), so that work is done
     * before the superclass's activation runs.
     */
    public final void activate()
    {
        allocatedStatus.revert();
        unallocatedStatus.revert();
        pendingStatus.revert();
        owner.reset();
        super.activate();
    }

    /**
     * State index 0 maps to NONE whatever value it holds; any other index returns that state's
     * value cast to SensorMode. getErrorValue and getAllocatedValue follow the same rule on their
     * own controls.
     */
    public final SensorMode getUnallocatedValue()
    {
        if(unallocatedStatus.getCurrentState().index == 0)
            return SensorMode.NONE;
        else
            return (SensorMode)unallocatedStatus.getCurrentState().value;
    }

    public final SensorMode getErrorValue()
    {
        if(pendingStatus.getCurrentState().index == 0)
            return SensorMode.NONE;
        else
            return (SensorMode)pendingStatus.getCurrentState().value;
    }

    public final SensorMode getAllocatedValue()
    {
        if(allocatedStatus.getCurrentState().index == 0)
            return SensorMode.NONE;
        else
            return (SensorMode)allocatedStatus.getCurrentState().value;
    }

    /**
     * Called from the constructor's listener with true; it only passes the flag on to
     * notifyChanged.
     */
    public static void updateAll(CircuitAllocationPanel panel, boolean flag)
    {
        panel.notifyChanged(flag);
    }

}
