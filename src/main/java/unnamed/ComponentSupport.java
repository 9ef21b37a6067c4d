package unnamed;

import java.util.List;

/**
 * Holds the models of one unit of the terminal. The unit's own models are built by the factory that
 * the configuration routes the unit's kind to, and its commands address the unit's module; the
 * models of the terminal as a whole (the channels below) come from the terminal's host.
 */
public final class ComponentSupport {
    private static final ChannelType[] TERMINAL_CHANNELS = { ChannelType.DEFAULT, ChannelType.SHARED, ChannelType.GLOBAL, ChannelType.SECONDARY };
    private final RootComponent models;
    private ChangeHandler changeHandler = null;

    public ComponentSupport(ChannelState unit, Bus bus, Config2 config, Poll location, ComponentHost host) {
        Preconditions.requireNotNull(new Object[] { unit, bus, config, location, host });
        models = new RootComponent(location);
        for (int i = 0; i < TERMINAL_CHANNELS.length; i++) {
            models.registerRole(TERMINAL_CHANNELS[i], host);
        }
        models.addListener(new Callback2() {
            public void onChange(ChangeEvent2 event) {
                ChangeHandler handler = changeHandler;
                if (handler != null) {
                    handler.onChange();
                }
            }
        });
        models.context = config.createContext(unit, bus, new ModuleKey(location.address), unit);
    }

    public void setChangeHandler(ChangeHandler handler) {
        changeHandler = handler;
    }

    public void register(Callback2 listener) {
        models.addListener(listener);
    }

    public Observable find(ComponentType type, ChannelType channel, boolean required) {
        return models.findModel(type, channel, required);
    }

    public List getItems(int role) {
        return models.getComponents(role);
    }

    // Models asked for on that channel come from the host given.
    public void configure(ChannelType channel, ComponentHost host) {
        models.registerRole(channel, host);
    }

    public void refresh() {
        models.refresh();
    }

    // The unit's models are started by the views that show them, and stopped by them.
    public void activate() {
    }

    public void dispose() {
    }

    public StatusLevel getStatus() {
        return StatusLevel.OK;
    }

    // Names the unit's module to its commands, as ActionCommand reads it.
    private static final class ModuleKey implements CommandKey {
        private final Bus2 key;

        ModuleKey(Address module) {
            String name = module == Address.MAIN ? "terminal" : (module.name().startsWith("IDU") ? "slot" : "odu") + module.slot;
            key = new TerminalKey(name);
        }

        public Bus2 getKey() {
            return key;
        }
    }
}
