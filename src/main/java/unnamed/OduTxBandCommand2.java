/*
 * Collects band calibration readings in two phases. First, a pre-query read of code 138 sets the
 * transmit band. Then reset clears the calibrator and reads code 139. Each nonzero reply to apply
 * adds one reading under that band, until a zero reply completes the command.
 */
package unnamed;

import java.math.BigDecimal;

public final class OduTxBandCommand2 extends ActionCommand {
    private final BandCalibrator bandCalibrator;
    private Band band;

    public OduTxBandCommand2(String name, Bus bus, CommandKey commandKey, BandCalibrator bandCalibrator) {
        super(name, bus, commandKey);
        Preconditions.requireNotNull(bandCalibrator);
        this.bandCalibrator = bandCalibrator;
    }

    public final void emitDefaults(Transaction transaction) {
        setRequestMode(0);
        transaction.add(new IntegerObject(readTarget(), 138, 0));
    }

    public final void handlePreQueryReply(Object[] messages) {
        final IntegerObject message = (IntegerObject) messages[0];
        try {
            // Any exception while decoding the unsigned value falls back to Band.HIGH and reports
            // the raw number together with HIGH's name.
            band = Band.fromCode(ByteUtil.toUnsigned(message.value));
        } catch (Exception ex) {
            band = Band.HIGH;
            reportInvalidValue("ODU Tx Band", (new StringBuffer()).append("Unknown (").append(message.value).append(")").toString(), band.name);
        }
    }

    public final void reset(Transaction transaction) {
        setRequestMode(2);
        bandCalibrator.clearReadings();
        sendRelease(transaction);
    }

    /**
     * Queues the same 139 read again without clearing the earlier readings.
     */
    public final void resend(Transaction transaction) {
        sendRelease(transaction);
    }

    private void sendRelease(Transaction transaction) {
        transaction.add(new IntegerObject(readTarget(), 139, 0));
    }

    /**
     * Empty: this command writes nothing to the device.
     */
    public final void sendUpdate(Transaction transaction) {
    }

    public final void apply(Object[] messages) {
        final IntegerObject message = (IntegerObject) messages[0];
        // A zero reading ends the polling
        if (message.value == 0) {
            complete();
        } else {
            final BigDecimal factor = ByteUtil.fromThousandths(message.value);
            bandCalibrator.addReading(band, factor);
        }
    }
}
