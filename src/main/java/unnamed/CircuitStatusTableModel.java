/*
 * Keeps, for each module the base model supplies, a status model and a severity model looked up in
 * the topology by two fixed column specs, and serves icons and severities by row index.
 * onModelReady asks the loader for both specs. onDataReady rebuilds the lists and attaches one
 * shared listener to every status, severity and other topology model, and onReset detaches it from
 * all of them before the superclass resets. Any callback from those models fires a change on this
 * model. The DataSource queries look the same specs up on a single ComponentHost instead, giving
 * empty, UNDEFINED or false results when nothing usable is found.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CircuitStatusTableModel extends ModelBackedPanel
    implements CompositeView
{

    /**
     * circuits, statusModels and severityModels are parallel lists: index i in each refers to the
     * same module, which getSeverity and getStatusValues rely on.
     */
    private final List circuits = new ArrayList();
    private final List statusModels = new ArrayList();
    private final List severityModels = new ArrayList();
    // The models of units left out for want of a status or a severity: a DAC ES severity shows all the same.
    private final List otherModels = new ArrayList();
    /**
     * Both specs use the PRIMARY channel. They serve the loader request, the topology lookups and
     * the per-host lookups alike.
     */
    private static final ColumnSpec statusKey = new ColumnSpec(ComponentType.STATUS, ChannelType.PRIMARY);
    private static final ColumnSpec severityKey = new ColumnSpec(ComponentType.SEVERITY, ChannelType.PRIMARY);
    private final Callback2 listener;

    public CircuitStatusTableModel(PairSelectionModel selectionModel, DeviceModel deviceModel, ViewContext context)
    {
        super(context, selectionModel, deviceModel, false);
        Preconditions.requireNotNull(selectionModel);
        // Every observed model gets this one listener object, so onReset can detach it from each
        // model by identity.
        listener = new Callback2() {

            public final void onChange(ChangeEvent2 event)
            {
                refreshFrom(CircuitStatusTableModel.this);
            }
        };
        addDependency(selectionModel, true);
    }

    public final int getCircuitCount()
    {
        return circuits.size();
    }

    public final ChannelState getCircuit(int i)
    {
        return (ChannelState)circuits.get(i);
    }

    public final Severity getSeverity(int i)
    {
        return ((LevelSource)severityModels.get(i)).getSeverity();
    }

    public final IconItem[] getStatusValues(int i)
    {
        // Asks the status model at index i for its icons with argument 0; an index outside 0 to
        // count-1 throws from the list lookup.
        IconItem icons[] = getStatusModel(i).getIcons(0);
        return icons;
    }

    public final void onModelReady(ModelLoader loader)
    {
        loader.require(new ColumnSpec[] {
            statusKey
        });
        loader.require(new ColumnSpec[] {
            severityKey
        });
    }

    // Synchronized with onReset: a fetch's result and the next fetch can come on two threads at once.
    public final synchronized void onDataReady()
    {
        // The lists are cleared and refilled from the current items, so after this call index i in
        // each list matches modules[i].
        ChannelState modules[] = getItems();
        circuits.clear();
        circuits.addAll(Arrays.asList(modules));
        statusModels.clear();
        severityModels.clear();
        ModelSet models = getTopology();
        for(int i = 0; i < modules.length; i++)
        {
            Observable statusModel = models.lookup(statusKey, modules[i]);
            Observable severityModel = models.lookup(severityKey, modules[i]);
            // With assertions enabled, a lookup of the wrong kind fails here, naming the model,
            // index and module; with them disabled, the casts in getStatusModel or getSeverity
            // fail later instead.
            if(CircuitStatusTableModel.class.desiredAssertionStatus() && !(statusModel instanceof Subsystem))
                throw new AssertionError((new StringBuffer()).append("Not status indicator model! ").append(statusModel).append(" ").append(i).append(" ").append(modules[i]).toString());
            if(CircuitStatusTableModel.class.desiredAssertionStatus() && !(severityModel instanceof LevelSource))
                throw new AssertionError((new StringBuffer()).append("Not severity value sensor! ").append(severityModel).append(" ").append(i).append(" ").append(modules[i]).toString());
            statusModel.addCallback(listener);
            severityModel.addCallback(listener);
            statusModels.add(statusModel);
            severityModels.add(severityModel);
        }
        // Topology models that are neither a status nor a severity model are watched too, so their
        // changes also repaint the rows.
        Observable all[] = models.getModels();
        for(int i = 0; i < all.length; i++)
            if(!statusModels.contains(all[i]) && !severityModels.contains(all[i]))
            {
                all[i].addCallback(listener);
                otherModels.add(all[i]);
            }

    }

    public final synchronized void onReset()
    {
        if(CircuitStatusTableModel.class.desiredAssertionStatus() && statusModels.size() != severityModels.size())
            throw new AssertionError();
        // Both lists are walked by the same index, which is why their sizes must match.
        for(int i = 0; i < statusModels.size(); i++)
        {
            Observable statusModel = (Observable)statusModels.get(i);
            if(CircuitStatusTableModel.class.desiredAssertionStatus() && !(statusModel instanceof Observable))
                throw new AssertionError();
            statusModel.removeCallback(listener);
            Observable severityModel = (Observable)severityModels.get(i);
            if(CircuitStatusTableModel.class.desiredAssertionStatus() && !(severityModel instanceof Observable))
                throw new AssertionError();
            severityModel.removeCallback(listener);
        }

        for(int i = 0; i < otherModels.size(); i++)
            ((Observable)otherModels.get(i)).removeCallback(listener);
        otherModels.clear();

        // The superclass reset runs last, after every callback set up here has been removed.
        super.onReset();
    }

    // As a Subsystem: the status icons of the i-th module.
    public final IconItem[] getIcons(int i)
    {
        return getStatusValues(i);
    }

    private Subsystem getStatusModel(int i)
    {
        return (Subsystem)statusModels.get(i);
    }

    private void repaintRows()
    {
        fireChanged();
    }

    /**
     * Only the first module's status icons are passed, and nothing is set when there are no
     * modules.
     */
    public final void visit(LevelVisitor visitor)
    {
        LevelSetter setter = (LevelSetter)visitor;
        if(getCircuitCount() > 0)
            setter.setAttributes(getStatusValues(0));
    }

    /**
     * Icons are returned only when the source is a host with an available status model on the
     * PRIMARY channel; a different source, a missing model or an unavailable one gives an empty
     * array.
     */
    public final IconItem[] getAllocationsFor(DataSource source)
    {
        if((source instanceof ComponentHost))
        {
            ComponentHost host = (ComponentHost)source;
            Subsystem status = (Subsystem)host.findModel(statusKey.type, statusKey.channel, false);
            if(status != null && status.isAvailable())
                return status.getIcons(0);
        }
        return new IconItem[0];
    }

    public final Severity getSeverityFor(DataSource source)
    {
        if((source instanceof ComponentHost))
        {
            ComponentHost host = (ComponentHost)source;
            LevelSource level = (LevelSource)host.findModel(severityKey.type, severityKey.channel, false);
            if(level != null && level.isAvailable())
                return level.getSeverity();
        }
        return Severity.UNDEFINED;
    }

    /**
     * A source has errors when its status model or its severity model is an AbstractStatePanel
     * whose valid flag is false; models of other classes, missing models and non-host sources give
     * false.
     */
    public final boolean hasErrors(DataSource source)
    {
        if((source instanceof ComponentHost))
        {
            ComponentHost host = (ComponentHost)source;
            Subsystem status = (Subsystem)host.findModel(statusKey.type, statusKey.channel, false);
            if((status instanceof AbstractStatePanel) && !((AbstractStatePanel)status).valid)
                return true;
            LevelSource level = (LevelSource)host.findModel(severityKey.type, severityKey.channel, false);
            if((level instanceof AbstractStatePanel) && !((AbstractStatePanel)level).valid)
                return true;
        }
        return false;
    }

    public static void refreshFrom(CircuitStatusTableModel model)
    {
        model.repaintRows();
    }

}
