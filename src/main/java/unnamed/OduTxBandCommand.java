/*
 * Reads the ODU transmit band (read id 138, index 0), sets it on the TxBandDevice, then finishes
 * the command.
 */
package unnamed;

public final class OduTxBandCommand extends ActionCommand {
    private final TxBandDevice device;

    public OduTxBandCommand(final String label, final Bus bus, final CommandKey slot, final TxBandDevice device) {
        super(label, bus, slot);
        Preconditions.requireNotNull(device);
        this.device = device;
    }

    public final void reset(final Transaction t) {
        t.add(new IntegerObject(this.readTarget(), 138, 0));
    }

    public final void apply(final Object[] values) {
        final IntegerObject value = (IntegerObject)values[0];
        try {
            // The raw value goes through ByteUtil.toUnsigned before it is looked up as a Band
            // code.
            this.device.setTxBand(Band.fromCode(ByteUtil.toUnsigned(value.value)));
        }
        catch (Exception ex) {
            // On failure the device keeps its current band, and that band's name is reported as
            // the default.
            final EncodedType defaultVal = this.device.getTxBand();
            this.reportInvalidValue("ODU Tx Band", String.valueOf(new StringBuffer().append("Unknown (").append(value.value).append(")")), defaultVal.name);
        }
        // finish runs whether or not the band was accepted.
        this.finish();
    }
}
