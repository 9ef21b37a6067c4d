/*
 * Reads, writes and validates one bridge setting pair: an address entry read alongside an encoded
 * priority field whose value is kept in the injected IntegerSetting. reset queues the two reads.
 * apply checks the returned items in the same order, reports and replaces any rejected value, then
 * calls finish. sendUpdate writes only the priority field back.
 */
package unnamed;

public final class EthernetBridgeSettings extends ActionCommand {

    private IntegerSetting bridgeSettings = null;


    public EthernetBridgeSettings(String name, Bus type,
                                  CommandKey info, IntegerSetting bridgeSettings) {
        super(name, type, info);

        if (bridgeSettings == null) {
            throw new NullPointerException();
        }
        this.bridgeSettings = bridgeSettings;
    }

    /**
     * Two items are read. apply expects the address entry at index 0 and the priority field
     * at index 1.
     */
    public final void reset(Transaction encoder) {
        AddressEntry item = new AddressEntry(readTarget(), 607, 0);

        encoder.add(item);


        EncodedField encodedField = new EncodedField(readTarget(), 788, 0);

        encoder.add(encodedField);
    }


    public final void sendUpdate(Transaction encoder) {
        // Only field 788 is written, so the write carries the current IntegerSetting value alone;
        // the address entry is only read.
        EncodedField encodedField = new EncodedField(writeTarget(), 788, 0);

        encodedField.value = this.bridgeSettings.getValue();
        encoder.add(encodedField);
    }


    public final void apply(Object[] values) {

        AddressEntry item = (AddressEntry) values[0];
        // Building a SelectedMode from the address is the check. An IllegalArgumentException is
        // reported with the label of a mode built from PortSettings2.ZERO.
        try {
            new SelectedMode(item.address);
        } catch (IllegalArgumentException x) {
            new SelectedMode(PortSettings2.ZERO);
            reportInvalidValue("Ethernet Bridge ID", "Invalid/Unknown ", new SelectedMode(PortSettings2.ZERO).getLabel());
        }


        EncodedField encodedField = (EncodedField) values[1];
        // A value rejected by BridgePriority.validate is replaced by DEFAULT.value. For example, a
        // rejected raw value v stores the default and reports "Invalid/Unknown 'v'".
        try {
            this.bridgeSettings.setValue(BridgePriority.
                    validate(encodedField.value));
        } catch (IllegalArgumentException x) {
            this.bridgeSettings.setValue(BridgePriority.
                    DEFAULT.value);
            reportInvalidValue("Ethernet Bridge Priority",
                    "Invalid/Unknown '" + encodedField.value + "'",
                    String.valueOf(BridgePriority.DEFAULT.value));
        }


        // finish runs even after either substitution, so a bad reply still completes the command.
        finish();
    }
}
