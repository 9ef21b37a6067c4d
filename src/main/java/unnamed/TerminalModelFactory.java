package unnamed;

/**
 * Builds the models of the terminal as a whole, for the root component that holds them. A model
 * that needs another looks it up through the host, so each is built once.
 */
public final class TerminalModelFactory implements RouteResult {
    private final ComponentHost host;
    private final TerminalType terminalType;
    private final Bus bus;
    private final CommandKey key;
    // Routes the units of the terminal to the factories of their kinds.
    private final Config2 config;
    // The parts no other factory looks up, built on first use.
    private ModuleInventory modules;
    private ProtectionModel protection;
    private RadioDevice device;
    private PortRegistry ports;

    public TerminalModelFactory(ComponentHost host, TerminalType terminalType, Bus bus, CommandKey key, Config2 config) {
        Preconditions.requireNotNull(new Object[] { host, terminalType, bus, key, config });
        this.config = config;
        this.host = host;
        this.terminalType = terminalType;
        this.bus = bus;
        this.key = key;
    }

    public final Observable create(ComponentType type, ViewContext context) {
        if (type == ComponentType.MODEL_REGISTRY) {
            return new PairSelectionModel(context, modules(), protection(), modules());
        } else if (type == ComponentType.PAIR_SELECTION) {
            return protection();
        } else if (type == ComponentType.CIRCUIT_STATUS) {
            return new CircuitStatusTableModel(registry(), (DeviceModel) host.findModel(ComponentType.DEVICE, ChannelType.PRIMARY, true), context);
        } else if (type == ComponentType.RECONNECT) {
            return new OduDetector(context, terminalType, bus, key);
        } else if (type == ComponentType.COUNT_OBSERVER) {
            return new CircuitManager(context, registry(), (ModuleSource) host.findModel(ComponentType.COMPATIBILITY_FILTER, ChannelType.SHARED, true), protection(), device());
        } else if (type == ComponentType.INTERFACE_MANAGER) {
            InterfaceManager interfaces = new InterfaceManager(ports(), context);
            interfaces.setHandler(new IpInterfaceConfigurator(context.getName(), bus, key, interfaces));
            return interfaces;
        } else if (type == ComponentType.ROUTE) {
            InterfaceManager interfaces = (InterfaceManager) host.findModel(ComponentType.INTERFACE_MANAGER, ChannelType.PRIMARY, true);
            RouteTable routes = new RouteTable(ports(), interfaces, context);
            routes.setHandler(new RouteCommand(context.getName(), bus, key, routes));
            return routes;
        } else if (type == ComponentType.TRAP_DESTINATIONS) {
            DestinationModel destinations = new DestinationModel(context);
            destinations.setHandler(new TrapDestinationCommand(context.getName(), bus, key, destinations));
            return destinations;
        } else if (type == ComponentType.HAS_OBSERVER) {
            AliasStore names = new AliasStore(context);
            names.setHandler(new SlotNameCommand(context.getName(), bus, key, names));
            return names;
        } else if (type == ComponentType.DATA_STORE) {
            return new DataStore(context, bus, key);
        } else if (type == ComponentType.REPORT) {
            DeviceModel device = (DeviceModel) host.findModel(ComponentType.DEVICE, ChannelType.PRIMARY, true);
            return new ReportRunner(new EditableSection[] { new CsvReport(new FileFetcher(), device, new ViewContext("As built report")) }, context);
        } else if (type == ComponentType.HELPDESK) {
            SiteDetails details = new SiteDetails(context);
            details.setHandler(new SiteInfoSerializer(context.getName(), bus, key, details));
            return details;
        } else if (type == ComponentType.STATUS) {
            return new Status(context, bus, key);
        } else if (type == ComponentType.POLL) {
            return ((Status) host.findModel(ComponentType.STATUS, ChannelType.PRIMARY, true)).controller;
        } else if (type == ComponentType.CIRCUIT_MODEL || type == ComponentType.MODEL_FACTORY || type == ComponentType.TERMINAL) {
            // The units of the terminal, as its modules detect them.
            device().setModules(modules());
            return device();
        } else if (type == ComponentType.INVENTORY) {
            ConnectionCollection inventory = new ConnectionCollection(context, bus, key, null, null);
            inventory.setAddresses(terminalType.getSlots());
            return inventory;
        } else if (type == ComponentType.ALIASES) {
            return host.findModel(ComponentType.HAS_OBSERVER, ChannelType.PRIMARY, true);
        } else if (type == ComponentType.ALARM_LOG) {
            // The terminal's event log, read against its catalog, as the Event Browser reads it.
            AlarmRegistry catalog = new AlarmRegistry(null, context);
            if (terminalType.isExtended()) {
                new EventList(context.getName(), catalog);
            } else {
                new TerminalEventList(context.getName(), catalog);
            }
            ValueStore names = (ValueStore) host.findModel(ComponentType.HAS_OBSERVER, ChannelType.PRIMARY, true);
            return new AlarmLog(context, device(), new AlarmLogReader(context, catalog, bus, key), names);
        } else if (type == ComponentType.HELP_CONTEXT) {
            return new HelpContext(context);
        } else if (type == ComponentType.PRESENCE_MEDIATOR) {
            return new OduPresenceMediator(bus, key, context);
        } else if (type == ComponentType.DEVICE_MODEL) {
            return host.findModel(ComponentType.DEVICE, ChannelType.PRIMARY, true);
        } else if (type == ComponentType.COMPATIBILITY_FILTER) {
            // The bus configuration that the units' signal types are checked against (object 12).
            CompatibilityFilterModel busType = new CompatibilityFilterModel(context);
            busType.setHandler(new BusConfigNode(context.getName(), bus, key, busType));
            return busType;
        } else if (type == ComponentType.NODE) {
            SiteSettings site = new SiteSettings(context);
            site.setHandler(new TerminalSiteSetting(context.getName(), bus, key, site));
            return site;
        }
        return null;
    }

    private PairSelectionModel registry() {
        return (PairSelectionModel) host.findModel(ComponentType.MODEL_REGISTRY, ChannelType.PRIMARY, true);
    }

    private synchronized ModuleInventory modules() {
        if (modules == null) {
            modules = new ModuleInventory(new ViewContext("Modules"), terminalType, bus, key, config, host);
            modules.setProtection(protection());
        }
        return modules;
    }

    private synchronized ProtectionModel protection() {
        if (protection == null) {
            protection = new ProtectionModel(new ViewContext("Protection"));
            protection.setHandler(new ProtectionPairTable("Protection", bus, key, protection));
        }
        return protection;
    }

    // The terminal's type is known by the time its models are built; the device reads it again on refresh.
    private synchronized RadioDevice device() {
        if (device == null) {
            DeviceProvider provider = new DeviceProvider();
            device = (RadioDevice) provider.createDevice(bus, key);
            device.setProductType(terminalType);
            device.setHandler(provider.getCommand(device));
        }
        return device;
    }

    private synchronized PortRegistry ports() {
        if (ports == null) {
            CircuitManager circuits = (CircuitManager) host.findModel(ComponentType.COUNT_OBSERVER, ChannelType.PRIMARY, true);
            PortStateController auxPorts = new PortStateController(circuits, device(), registry(), new ViewContext("AuxPorts"));
            ports = new PortRegistry(auxPorts, registry(), new ViewContext("Ports"));
        }
        return ports;
    }
}
