/*
 * Reads modulation power capability ranges and records each range in PowerCapabilities, handling
 * one group per apply call. reset clears the stored ranges, sets request mode 2 and queues three
 * integer reads (ids 422, 423 and 424) at the current index. apply reads the first three entries
 * of its array as modulation, minimum power and maximum power. A modulation of NONE ends the
 * command through finish instead of adding a range. Values that cannot be decoded are reported
 * through reportInvalidValue and replaced by defaults.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class ModulationPowerCommand extends ActionCommand {
    private PowerCapabilities modem = null;
    private int index;

    public ModulationPowerCommand(final String label, final Bus bus, final CommandKey slot, final PowerCapabilities modem) {
        super(label, bus, slot);
        Preconditions.requireNotNull(modem);
        this.modem = modem;
    }

    public final void reset(final Transaction t) {
        this.setRequestMode(2);
        // Index argument for the queued reads. reset always starts it at 0.
        this.index = 0;
        // The modem is cleared before the reads are queued, so ranges from an earlier run are not
        // mixed with new ones.
        this.modem.clear();
        this.emitInitialValues(t);
    }

    private void emitInitialValues(final Transaction t) {
        t.add(new IntegerObject(this.readTarget(), 422, this.index));
        t.add(new IntegerObject(this.readTarget(), 423, this.index));
        t.add(new IntegerObject(this.readTarget(), 424, this.index));
    }

    public final void apply(final Object[] values) {
        // The group number used in error messages comes from the capability attached to values[0].
        final int groupId = readBand((CapabilityRef)values[0]);
        this.applyCapabilities(groupId, values);
    }

    private static int readBand(final CapabilityRef r) {
        final CapabilityRef ref = r;
        final Capability band = ref.capability;
        return band.getIndex();
    }

    private void applyCapabilities(final int groupIndex, final Object[] values) {
        // All three values are parsed before the NONE check, so a bad power value is still
        // reported for the group that ends the list.
        final Modulation2 level = this.parseModulation(values[0], groupIndex);
        final BigDecimal minPower = this.parsePower(values[1], groupIndex, true);
        final BigDecimal maxPower = this.parsePower(values[2], groupIndex, false);
        if (level == Modulation2.NONE) {
            this.finish();
            return;
        }
        // The range is stored with Capacity.UNKNOWN because no capacity value is read here.
        this.modem.addRange(level, Capacity.UNKNOWN, minPower, maxPower);
    }

    private BigDecimal parsePower(final Object r, final int groupIndex, final boolean isMinimum) {
        final IntegerObject value = (IntegerObject)r;
        BigDecimal power = null;
        String suffix = null;
        try {
            // The integer is taken as tenths. For example, unscaled 125 with scale 1 gives 12.5.
            power = new BigDecimal(BigInteger.valueOf(value.value), 1);
        }
        catch (Exception ex) {
            // On failure, the matching limit from PowerLimits is used, and the suffix names which
            // end of the range failed.
            if (isMinimum) {
                power = PowerLimits.MINIMUM;
                suffix = " Minimum Power";
            }
            else {
                power = PowerLimits.MAXIMUM;
                suffix = " Maximum Power";
            }
            // The reported default is the integer part of the fallback power.
            this.reportInvalidValue(String.valueOf(new StringBuffer().append("Modulation Power Capabilites ").append(groupIndex).append(suffix)), String.valueOf(new StringBuffer().append("Unknown (").append(value.value).append(")")), String.valueOf(new StringBuffer().append("").append(power.intValue())));
        }
        return power;
    }

    private Modulation2 parseModulation(final Object r, final int groupIndex) {
        final IntegerObject value = (IntegerObject)r;
        Modulation2 modulation = null;
        try {
            // When fromCode throws, the fallback is NONE. applyCapabilities then finishes the
            // command, so an unknown code ends the list.
            modulation = Modulation2.fromCode(value.value);
        }
        catch (Exception ex) {
            modulation = Modulation2.NONE;
            this.reportInvalidValue(String.valueOf(new StringBuffer().append("Modulation Power Capabilites ").append(groupIndex).append(" Modulation")), String.valueOf(new StringBuffer().append("Unknown (").append(value.value).append(")")), String.valueOf(new StringBuffer().append("").append(modulation.name)));
        }
        return modulation;
    }
}
