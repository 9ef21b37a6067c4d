package unnamed;

/**
 * Builds an NPC's models: the source the terminal's clock follows now (RadioModeSettings), the
 * manual choice of a source (ModeSetting, read and written by ManualClockSettings) and the view of
 * both through ControlPanel (ManualClockView). Other types go to the models every unit has.
 */
public final class NpcFactory extends ComponentFactoryBase {
    public NpcFactory(ComponentHost host, TerminalType terminalType, Bus bus, CommandKey key, ChannelState channel, Timing timing) {
        super(host, terminalType, bus, key, channel, timing);
    }

    public Observable create(ComponentType type, ViewContext context) {
        if (type == ComponentType.DETAIL) {
            ModeSetting settings = new ModeSetting(context);
            settings.setHandler(new ManualClockSettings(context.getName(), bus, commandKey, settings));
            return settings;
        } else if (type == ComponentType.TRACKER) {
            return new RadioModeSettings(context.getName(), bus, commandKey, context);
        } else if (type == ComponentType.EDITOR_PANEL) {
            ControlPanel clock = new ControlPanel((ModeSetting) lookup(ComponentType.DETAIL), (ModeSettings) lookup(ComponentType.TRACKER), context);
            return new ManualClockView(clock, context);
        }
        return createDefault(type, context);
    }
}
