package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the settings of each Ethernet port, one row per port, into a ChannelModel and writes them
 * back port by port: name, state, speed, duplex, VLAN id, VLAN priority and VLAN mode.
 */
public final class EthernetPortSettingsCommand extends ActionCommand {
    private static final int[] OBJECTS = { 436, 437, 438, 439, 766, 767, 768 };

    private final ChannelModel ports;
    private final List rows = new ArrayList();
    private int port;

    public EthernetPortSettingsCommand(String name, Bus bus, CommandKey key, ChannelModel ports) {
        super(name, bus, key);
        Preconditions.requireNotNull(ports);
        this.ports = ports;
    }

    public final void reset(Transaction transaction) {
        setRequestMode(2);
        rows.clear();
        addGets(transaction, 0);
    }

    public final void resend(Transaction transaction) {
        addGets(transaction, rows.size());
    }

    private void addGets(Transaction transaction, int after) {
        transaction.add(new OctetStringValue(readTarget(), OBJECTS[0], after));
        for (int i = 1; i < OBJECTS.length; i++) {
            transaction.add(new IntegerObject(readTarget(), OBJECTS[i], after));
        }
    }

    public final void apply(Object[] values) {
        EthernetPortEntry entry = new EthernetPortEntry();
        entry.index = ((CapabilityRef) values[0]).capability.getIndex();
        String label = "Port " + entry.index;
        try {
            entry.setLabel(text(((OctetStringValue) values[0]).octets));
        } catch (InvalidSettingException e) {
            entry.setLabel(reportInvalidValue(label + " name", "too long", ""));
        }
        try {
            entry.setDuplexMode(StpPortState.fromCode(value(values, 1)));
            entry.setAutoNegotiation(EthernetPortSpeed2.fromCode(value(values, 2)));
            entry.setLinkType(DuplexMode.fromValue(value(values, 3)));
            entry.setVlanId(value(values, 4));
            entry.setPriority(value(values, 5));
            entry.setKind(VlanMode.fromInt(value(values, 6)));
        } catch (RuntimeException e) {
            reportInvalidValue(label, e.getMessage() == null ? "Invalid/Unknown" : e.getMessage(), "the default");
        }
        rows.add(entry);
    }

    public final void finish() {
        ports.setChannels((EthernetPortEntry[]) rows.toArray(new EthernetPortEntry[rows.size()]));
        super.finish();
    }

    public final void sendUpdate(Transaction transaction) {
        port = 0;
        addSets(transaction);
    }

    public final void next(Transaction transaction) {
        port++;
        if (port < ports.getChannelCount()) {
            addSets(transaction);
        }
    }

    private void addSets(Transaction transaction) {
        EthernetPortEntry entry = ports.getChannels()[port];
        OctetStringValue name = new OctetStringValue(writeTarget(), OBJECTS[0], entry.index);
        name.octets = entry.label.getBytes();
        transaction.add(name);
        int[] settings = { entry.duplexMode.code, entry.autoNegotiation.code, entry.linkType.value, entry.vlanId,
                entry.priority, entry.kind.code };
        for (int i = 0; i < settings.length; i++) {
            IntegerObject setting = new IntegerObject(writeTarget(), OBJECTS[i + 1], entry.index);
            setting.value = settings[i];
            transaction.add(setting);
        }
    }

    private static int value(Object[] values, int i) {
        return ((IntegerObject) values[i]).value;
    }

    // The name ends at its first zero byte.
    private static String text(byte[] octets) {
        int end = 0;
        while (end < octets.length && octets[end] != 0) {
            end++;
        }
        return new String(octets, 0, end);
    }
}
