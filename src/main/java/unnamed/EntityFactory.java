/*
 * Builds the observable component for a requested component type, choosing one private builder per
 * type and passing every other type to createDefault. Several builders read the terminal type to
 * pick an extended or basic variant. The power, event-target and NCC builders fetch earlier
 * components through lookup and cast them, so those components must already be registered under
 * the requested type and channel, or the cast fails with a ClassCastException.
 */
package unnamed;

import wmt.common.framework.EventOID;

/**
 * This class knows how to assemble a proxy entity
 * (or group of related entities) of a requested type.
 */
public final class EntityFactory extends ComponentFactoryBase {
    
    /**
     * Creates and initializes a new instance.
     */
    public EntityFactory(ComponentHost host, TerminalType type, Bus bus, CommandKey key,
        ChannelState channel, Timing timing)
    {
        super(host, type, bus, key, channel, timing);
    }

    /**
     * Composes an active aggregate (or leaf) of the specified type.
     */
    public final Observable create(ComponentType componentType, ViewContext context)
    {
        Observable product;
        // Types are compared by identity. POWER and STATUS share one builder, so both yield the
        // same kind of unit.
        if (componentType == ComponentType.GROUP) {
            product = createGroup(context);
        } else if (componentType == ComponentType.EVENT_TARGET) {
            product = createEventTarget(context);
        } else if (componentType == ComponentType.NCC_SUPPLY) {
            // The child names match the metric names that createNccEntity registers, so each plain
            // entity is named like its metric.
            product = createPlainEntity(new ChildContext(context, "Ncc-48VSupply"));
        } else if (componentType == ComponentType.NCC_TEMPERATURE) {
            product = createPlainEntity(new ChildContext(context, "NccTemperature"));
        } else if (componentType == ComponentType.POWER || componentType == ComponentType.STATUS) {
            product = createPowerEntity(context);
        } else if (componentType == ComponentType.NCC) {
            product = createNccEntity(context);
        } else {
            product = createDefault(componentType, context);
        }

        return product;
    }

    private Observable createGroup(ViewContext context) {
        AlarmRegistry reg = new AlarmRegistry(session, context);

        // The catalog receives the registry it belongs to, and the registry itself is the returned
        // product.
        reg.addCatalog(terminalType.isExtended() ?
            new ExtendedEventSet(context.getName(), reg) :
            new AlarmEventTable(context.getName(), reg));

        return reg;
    }

    private Observable createEventTarget(ViewContext context) {
        // The two event identifiers differ only in their third component, chosen by whether the
        // terminal type is extended.
        EventOID mnemonic = terminalType.isExtended() ? new EventOID("7.4.1.2") : new EventOID("7.3.1.2");
        // Needs a POWER component on the primary channel that is a Subsystem.
        Subsystem sub = (Subsystem)lookup(ComponentType.POWER, ChannelType.PRIMARY);
        TimedTask task =
            new TimedTask(bus, key, sub, mnemonic,
                context);
        task.setPollInterval(4000);
        task.setSensorName(context.getName());
        return task;
    }

    private Observable createPlainEntity(ViewContext context) {
        SensorMonitor plain = new SensorMonitor(bus, key,
            context);
        plain.setRate(4000);
        return plain;
    }

    private Observable createPowerEntity(ViewContext context) {
        Monitor itemGroup = (Monitor) lookup(ComponentType.GROUP);
        AlarmListener alarms = (AlarmListener) lookup(ComponentType.ALARM_LISTENER);
        ModelFactory2 aux = (ModelFactory2)lookup(ComponentType.MODEL_FACTORY,
                ChannelType.SECONDARY);
        Poll poll = host.getPoll();
        BaseUnit subsystem = terminalType.isExtended()
            ? new ExtendedUnit(context.getName(), itemGroup, alarms, aux,
                poll, channel, context)
            : new BasicUnit(context.getName(), itemGroup, alarms, aux,
                poll, channel, context);

        return subsystem;
    }

    private Observable createNccEntity(ViewContext context) {
        DeviceModel model = (DeviceModel)lookup(ComponentType.DEVICE_MODEL,
                ChannelType.SECONDARY);
        Tracker reading = new Tracker(channel, model, key,
            context);
        // These metric names and types pair with the NCC_TEMPERATURE and NCC_SUPPLY branches of
        // create.
        reading.addMetric("NccTemperature", ComponentType.NCC_TEMPERATURE, "NCC Temperature (Celsius)", SensorReading.class.getName());
        reading.addMetric("Ncc-48VSupply", ComponentType.NCC_SUPPLY, "-48V NCC Supply (Volt)", SensorReading.class.getName());
        return reading;
    }
}
