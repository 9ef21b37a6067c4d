package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The remote terminal that each slot names (590 remote IP address, 591 remote context id, a row
 * per slot), read by walking the rows the terminal holds.
 */
public final class RemoteSettings extends AbstractItem implements ValueListener {
    private volatile List targets = new ArrayList();

    public RemoteSettings(Bus bus, CommandKey key) {
        super(new ViewContext("Remote settings"));
        setHandler(new ActionCommand("Remote settings", bus, key) {
            private List read;

            {
                setRequestMode(2);
            }

            // The walk starts after row 0.
            public void reset(Transaction transaction) {
                read = new ArrayList();
                ManagedValue[] values = new RemoteTarget(RemoteSettings.this, new Capability(0)).getGroup().getValues();
                for (int i = 0; i < values.length; i++) {
                    transaction.add(values[i].encode(readTarget()));
                }
            }

            public void apply(Object[] values) {
                int row = ((CapabilityRef) values[0]).capability.getIndex();
                RemoteEndpoint target = new RemoteTarget(RemoteSettings.this, new Capability(row));
                ManagedValue[] fields = target.getGroup().getValues();
                for (int i = 0; i < fields.length; i++) {
                    try {
                        fields[i].decode((CapabilityRef) values[i]);
                    } catch (DecodeException e) {
                        addError(e.getFieldError());
                    }
                }
                read.add(target);
            }

            public void finish() {
                targets = read;
                super.finish();
            }
        });
    }

    public static Ipv4Address defaultAddress() {
        return new Ipv4Address("0.0.0.0");
    }

    /**
     * The address of the remote terminal of that slot; null when it names none.
     */
    public Ipv4Address getRemoteAddress(SlotId slot) {
        for (Iterator it = targets.iterator(); it.hasNext();) {
            RemoteTarget target = (RemoteTarget) it.next();
            if (slot.equals(target.remoteSlot) && !target.getRemoteIp().equals(defaultAddress())) {
                return target.getRemoteIp();
            }
        }
        return null;
    }

    // The callbacks hear the read once, when its walk has ended.
    public void valueChanged(ValueChangeEvent event) {
    }
}
