/*
 * Reads one integer, the MIB version, from the ODU paired with a plug-in slot and passes it to the
 * Owner. The slot key is rewritten from a "slotN" name to "oduN" before it reaches the superclass,
 * so the request addresses the ODU and not the slot.
 */
package unnamed;

public final class OduSlotRequest extends ActionCommand {
    private final Owner owner;

    public OduSlotRequest(final String label, final Bus bus, final CommandKey slot, final Owner detector) {
        super(label, bus, wrapSlot(slot));
        Preconditions.requireNotNull(detector);
        this.owner = detector;
    }

    /**
     * The name is computed once, but getKey builds a new TerminalKey from it on each call.
     */
    private static CommandKey wrapSlot(final CommandKey slot) {
        final String oduName = toOduName(slot);
        return new CommandKey() {
            public final Bus2 getKey() {
                final TerminalKey bus = new TerminalKey(oduName);
                return bus;
            }
        };
    }

    // Maps a "slotN" name to the matching "oduN" name.
    private static String toOduName(final CommandKey slot) {
        String name = slot.getKey().getKey();
        // The check runs only with assertions enabled. Otherwise the first four characters are
        // dropped whatever they are; for example, "slot3" becomes "odu3".
        assert name.startsWith("slot") : String.valueOf(new StringBuffer().append(name).append(" does not start with 'slot'"));
        name = new StringBuffer().append("odu").append(name.substring(4)).toString();
        return name;
    }

    public final void reset(final Transaction t) {
        this.setRequestMode(0);
        // Status 32 is registered as ignored, and applyValue maps a reply with that status to
        // version 0.
        this.setIgnoredStatuses(new int[] { 32 });
        t.add(new IntegerObject(this.readTarget(), 0, 0));
    }

    public final void apply(final Object[] values) {
        this.applyValue(values[0]);
        // finish runs even if setMibVersion failed, because applyValue catches that failure.
        this.finish();
    }

    private void applyValue(final Object r) {
        int payloadVersion;
        final IntegerObject value = (IntegerObject)r;
        if (value.status() == 32) {
            payloadVersion = 0;
        }
        else {
            payloadVersion = value.value;
        }
        try {
            this.owner.setMibVersion(payloadVersion);
        }
        catch (Exception ex) {
            // The rejected version is reported with "0" as the default text.
            this.reportInvalidValue("MIB Version", String.valueOf(new StringBuffer().append("").append(payloadVersion)), "0");
        }
    }
}
