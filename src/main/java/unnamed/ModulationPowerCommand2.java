/*
 * Reads modulation power capability entries into a PowerCapabilities profile. reset clears the
 * profile and queues four requests at the current instance. Each reply set passed to apply is
 * parsed into a modulation, a minimum power, a maximum power and, when the profile has capacity, a
 * capacity. A code that fails to parse falls back to a default and is reported. An entry with no
 * modulation and no capacity ends the command through finish; any other entry adds a range to the
 * profile.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class ModulationPowerCommand2 extends ActionCommand {
    private PowerCapabilities profile = null;
    private int instance;

    public ModulationPowerCommand2(String moduleName, Bus context, CommandKey bindings,
                                   PowerCapabilities profile) {
        super(moduleName, context, bindings);
        Preconditions.requireNotNull(profile);
        this.profile = profile;
    }

    @Override
    public final void reset(Transaction transaction) {
        // The mode value is passed to ActionCommand unchanged.
        setRequestMode(2);
        instance = 0;
        profile.clear();
        writeRecords(transaction);
    }

    private void writeRecords(Transaction transaction) {
        // The four requests share the same target and instance and differ only in their code,
        // 0x2ed to 0x2f0 in order.
        transaction.add(new IntegerObject(readTarget(), 0x2ed, instance));
        transaction.add(new IntegerObject(readTarget(), 0x2ee, instance));
        transaction.add(new IntegerObject(readTarget(), 0x2ef, instance));
        transaction.add(new IntegerObject(readTarget(), 0x2f0, instance));
    }

    @Override
    public final void apply(Object[] packets) {
        // packets[0] is read twice: as a CapabilityRef for its index here, and as an IntegerObject
        // for its value in applyModulation, so it must be both.
        applyModulation(readIndex((CapabilityRef) packets[0]), packets);
    }

    private static int readIndex(CapabilityRef packet) {
        Capability channel;
        return (channel = packet.capability).getIndex();
    }

    private void applyModulation(int index, Object[] packets) {
        Modulation2 modulation;
        BigDecimal minPower;
        BigDecimal maxPower;
        Capacity capacity;

        // Packets are read by position: 0 is modulation, 1 is minimum power, 2 is maximum power, 3
        // is capacity.
        modulation = parseModulationType(packets[0], index);
        minPower = parsePower(packets[1], index, true);
        maxPower = parsePower(packets[2], index, false);
        capacity = Capacity.UNKNOWN;
        // packets[3] is parsed only when the profile has capacity; otherwise capacity stays
        // UNKNOWN.
        if (profile.hasCapacity()) {
            capacity = parseModulation(packets[3], index);
        }
        // Without capacity support, any entry whose modulation is NONE ends the command, including
        // one whose code failed to parse. With capacity support, both values must be missing. For
        // example, NONE with UNKNOWN calls finish, while NONE with a known capacity still adds a
        // range.
        if (capacity == Capacity.UNKNOWN && modulation == Modulation2.NONE) {
            finish();
            return;
        } else {
            profile.addRange(modulation, capacity, minPower, maxPower);
            return;
        }
    }

    private Capacity parseModulation(Object value, int index) {
        IntegerObject entry;
        Capacity capacity;
        entry = (IntegerObject) value;
        capacity = null;
        try {
            // Any exception from fromCode is treated as an unknown code.
            capacity = Capacity.fromCode(entry.value);
        } catch (Exception e) {
            capacity = Capacity.UNKNOWN;
            // Reports the field name with its index, the raw value as Unknown (value), and the
            // name of the fallback used.
            reportInvalidValue((new StringBuffer()).append("Modulation Power Capabilites ").
                    append(index).append(" Capacity ").toString(), (new
                    StringBuffer()).
                    append("Unknown (").append(entry.value).append(")").toString(),
                     (new StringBuffer()).
                    append("").append(capacity.name).toString());
        }
        return capacity;
    }

    private BigDecimal parsePower(Object value, int index,
                                  boolean power) {
        IntegerObject entry;
        Object s;

        entry = (IntegerObject) value;
        BigDecimal power1 = null;
        try {
            // Scale 1 divides the raw integer by ten: for example, 235 becomes 23.5 and -15
            // becomes -1.5.
            power1 = new BigDecimal(BigInteger.valueOf(entry.value), 1);
        } catch (Exception e) {
            // The flag selects the bound: true falls back to PowerLimits.MINIMUM and reports
            // Minimum Power, false falls back to MAXIMUM and reports Maximum Power.
            if (power) {
                power1 = PowerLimits.MINIMUM;
                s = " Minimum Power";
            } else {
                power1 = PowerLimits.MAXIMUM;
                s = " Maximum Power";
            }
            // The fallback is reported through intValue, so a fractional limit loses its fraction
            // in the message.
            reportInvalidValue((new StringBuffer()).append("Modulation Power Capabilites ").
                    append(index).append(s).toString(),
                     (new StringBuffer()).append(
                            "Unknown (").append(entry.value).append(")").toString(),
                     (new StringBuffer()).append("").append(power1.intValue()
                    ).toString());
        }
        return power1;
    }

    private Modulation2 parseModulationType(
            Object value, int index) {
        IntegerObject entry;
        Modulation2 modulation;

        entry = (IntegerObject) value;
        modulation = null;
        try {
            modulation = Modulation2.fromCode(
                    entry.value);
        } catch (Exception e) {
            // An unparseable modulation code becomes NONE, which can end the command in
            // applyModulation.
            modulation = Modulation2.NONE;
            reportInvalidValue((new StringBuffer()).append("Modulation Power Capabilites ").
                    append(index).append(" Modulation").toString(), (new
                    StringBuffer()).
                     append("Unknown (").append(entry.value).append(")").toString(),
                     (new StringBuffer()).
                    append("").append(modulation.name).toString());
        }
        return modulation;
    }
}
