package unnamed;

/**
 * The read of the Tx power limits of a radio's outdoor unit, per modulation: an extended terminal
 * gives them as its capability table (ModulationPowerCommand, 422 to 424), another as the setting's
 * range at the modulation in use (ModPowerCapabilityParser, 13, 128 and 127). The holder reads
 * through the command this one hands on.
 */
public final class ThresholdHolderCommand extends ActionCommand {
    final ActionCommand command;

    public ThresholdHolderCommand(String name, Bus bus, CommandKey key, boolean extended, ThresholdPairCommandHolder holder) {
        super(name, bus, key);
        Preconditions.requireNotNull(holder);
        command = extended ? (ActionCommand) new ModulationPowerCommand(name, bus, key, holder) : new ModPowerCapabilityParser(name, bus, key, holder);
    }
}
