package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;

// Reads the modem capability table into the port feature map,
// one capability per request round.
public final class CapabilityCommand extends ActionCommand {

    private final PortFeatureMap featureMap;

    // Id of the last capability received.
    private int currentCapability;

    // Number of capabilities reported by the device.
    private int targetCapability;

    // Number of steps the walk of the capability table takes.
    private int nextStep;

    public CapabilityCommand(String nm, Bus parent, CommandKey key,
            PortFeatureMap target) {

        super(nm, parent, key);
        Preconditions.requireNotNull(target);

        this.featureMap = target;
    }

    // Requests the number of capabilities.
    public final void emitDefaults(Transaction tac) {

        ConstantPool c = readTarget();
        IntegerObject req = new IntegerObject(
                c, 775, 0);

        tac.add(req);
    }

    // The header response carries the number of capabilities.
    public final void handlePreQueryReply(Object[] response) {

        IntegerObject capaCount = (IntegerObject) response[0];
        this.targetCapability = capaCount.value;

        // With no capabilities there is nothing to query.
        if (this.targetCapability <= 0) {

            // Clearing here keeps entries from an earlier read out of an empty table.
            featureMap.clearPorts();

            complete();
            return;
        }
    }

    public final void reset(Transaction tac) {

        // One step per capability plus one; for example, 4 capabilities give nextStep 5.
        nextStep = targetCapability + 1;
        setRequestMode(2);

        // No capability received yet.
        currentCapability = 0;

        emitSlots(tac);
    }

    public final void resend(Transaction tac) {

        emitSlots(tac);
    }

    // Queries the four properties following the last received capability.
    private void emitSlots(Transaction tac) {

        // All four requests carry the same index, the id of the last received capability. It
        // starts at 0 and advances only in apply.
        ConstantPool c = readTarget();

        IntegerObject request = new IntegerObject(
                c, 21, currentCapability);
        tac.add(request);
        request = new IntegerObject(
                c, 18, currentCapability);
        tac.add(request);
        request = new IntegerObject(
                c, 19, currentCapability);
        tac.add(request);
        request = new IntegerObject(
                c, 20, currentCapability);
        tac.add(request);
    }

    public final void sendUpdate(Transaction tac) {
    }


    public final void apply(Object[] response) {

        CapabilityRef cr = (CapabilityRef) response[0];
        Capability cap = cr.capability;
        int id = cap.getId();

        // Frequency as an unsigned value with three decimals.
        long bits = ByteUtil.toUnsignedLong(((IntegerObject) response[0]).value);
        // The unsigned value is read with three decimals; for example, 14250 becomes 14.250.
        BigDecimal kHz = new BigDecimal(BigInteger.valueOf(bits), 3);

        // Find the modulation type, given the frequency and modulation code.
        Modulation mod = null;
        IntegerObject modCode = (IntegerObject) response[1];
        try {
            mod = Modulation.create(modCode.value, kHz);

        } catch (IllegalArgumentException e) {

            reportFailure(new String[] {"Software failure:",
                    "Modem capability "
                    + id + " is using an unsupported "
                    + " modulation type (" + modCode.value + ").",
                    "Cannot interpret the settings."});

            // An unknown code stops the whole read, and entries already stored stay in the map.
            complete();
            return;
        }

        Capacity caps = null;
        IntegerObject capacityCode = (IntegerObject) response[2];
        try {
            caps = Capacity.fromCode(capacityCode.value);

        } catch (IllegalArgumentException e) {

            reportFailure(new String[] {"Software failure:",
                    "Modem capability "
                    + id + " is using an unsupported "
                    + " capacity type (" + capacityCode.value + ").",
                    "Cannot interpret the settings."});

            complete();
            return;
        }

        IntegerObject highestChannelIn = (IntegerObject) response[3];
        int portValue = highestChannelIn.value;

        // A modulation without levels ends the reading.
        if (mod.getModulationCode() == 0) {

            complete();
            return;
        }

        // The first capability clears the previous entries.
        if (id == 1) {

            // Clearing only at id 1 keeps the entries added earlier in the same read.
            featureMap.clearPorts();
        }

        featureMap.setFeatureCount(caps, mod, portValue);

        // Done once the last capability has been received.
        currentCapability = id;
        // With targetCapability 3, ids 1 and 2 continue and id 3 completes; an id above the count
        // also completes.
        if (isAtThreshold(id)) {

            complete();
        }
    }

    // True when the id has reached or passed the threshold.
    private boolean isAtThreshold(int id) {

        boolean isDone = false;
        if (id >= targetCapability) {
            isDone = true;
        }
        return isDone;
    }
}
