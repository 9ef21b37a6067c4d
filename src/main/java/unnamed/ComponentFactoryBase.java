package unnamed;

import wmt.common.framework.EventOID;

// Builds the models of one terminal part; a subclass builds the types of its kind of part.
public abstract class ComponentFactoryBase implements RouteResult {
    protected final ComponentHost host;
    protected final TerminalType terminalType;
    protected final Bus bus;
    protected final CommandKey commandKey;
    protected final ChannelState channel;
    protected final Timing timing;
    // The names the other factories give the same parts.
    protected final Bus channelPlan;
    protected final CommandKey binding;
    protected final CommandKey key;
    protected final TerminalType platform;
    protected final ComponentHost modelRegistry;
    // The host as the unit it builds for: its title, settings and alarm readiness; null for another host.
    protected final SessionContext session;

    public ComponentFactoryBase(ComponentHost host, TerminalType terminalType, Bus bus, CommandKey commandKey,
            ChannelState channel, Timing timing) {
        Preconditions.requireNotNull(host, bus, commandKey);
        this.host = host;
        this.terminalType = terminalType;
        this.bus = bus;
        this.commandKey = commandKey;
        this.channel = channel;
        this.timing = timing;
        this.channelPlan = bus;
        this.binding = commandKey;
        this.key = commandKey;
        this.platform = terminalType;
        this.modelRegistry = host;
        this.session = host instanceof SessionContext ? (SessionContext) host : null;
    }

    // The base builds no model of its own.
    public Observable create(ComponentType type, ViewContext context) {
        return createDefault(type, context);
    }

    /**
     * Where a subclass sends the types it does not build: the models every unit has, the state of
     * its alarms (its module's alarm bytes), its catalog as Diagnostics > Alarms reads it, the index
     * of the alarms of its catalog and their severity.
     */
    public Observable createDefault(ComponentType type, ViewContext context) {
        if (type == ComponentType.ALARM_LISTENER) {
            return new AlarmStateModel(bus, commandKey, session, context);
        } else if (type == ComponentType.ALARM_REGISTRY) {
            return ActiveAlarmsPanel.catalogOf(terminalType, channel.getKind(), context);
        } else if (type == ComponentType.OBJECT_REGISTRY) {
            return new ObjectRegistry((Monitor) lookup(ComponentType.ALARM_REGISTRY), ALL_EVENTS, context);
        } else if (type == ComponentType.SEVERITY) {
            try {
                return new UnitSeverity((Monitor) lookup(ComponentType.ALARM_REGISTRY), (AlarmListener) lookup(ComponentType.ALARM_LISTENER), context);
            } catch (IllegalArgumentException noCatalog) {
                return new UnitSeverity(null, null, context);
            }
        }
        return null;
    }

    private static final EventFilter ALL_EVENTS = new EventFilter() {
        public boolean accepts(EventOID oid) {
            return true;
        }

        public boolean isReady() {
            return true;
        }
    };

    // A model this part needs, built by the host if not yet there.
    public final Observable lookup(ComponentType type) {
        return lookup(type, ChannelType.PRIMARY);
    }

    public final Observable lookup(ComponentType type, ChannelType channelType) {
        return host.findModel(type, channelType, true);
    }

    public final Observable lookupOnChannel(ComponentType type, ChannelType channelType) {
        return lookup(type, channelType);
    }

    public final TerminalType getUnitType() {
        return terminalType;
    }
}
