package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The link status of one Ethernet port of a DAC Ethernet unit, from the unit's link status (link
 * up, auto-negotiation resolved) and its port settings (the name).
 */
public final class EthernetPortLink implements ManagedValueNode, Callback2 {
    private final EthernetPort port;
    private final EntryListBase status;
    private final ChannelModel settings;
    private final List listeners = new ArrayList();
    private final Flag link = new Flag() {
        public void addListener(ValueListener listener) {
            listeners.add(listener);
        }

        public boolean getValue() {
            return status.primary.length > port.index && status.primary[port.index].active;
        }
    };
    private final Flag auto = new Flag() {
        public void addListener(ValueListener listener) {
            listeners.add(listener);
        }

        public boolean getValue() {
            return status.primary.length > port.index && status.primary[port.index].locked;
        }
    };
    private final TextSource name = new TextSource() {
        public void addListener(ValueListener listener) {
            listeners.add(listener);
        }

        public void removeListener(ValueListener listener) {
            listeners.remove(listener);
        }

        public String getText() {
            EthernetPortEntry[] ports = settings.getChannels();
            return ports == null || ports.length <= port.index ? "" : ports[port.index].label;
        }
    };

    public EthernetPortLink(EthernetPort port, EntryListBase status, ChannelModel settings) {
        Preconditions.requireNotNull(port, status, settings);
        this.port = port;
        this.status = status;
        this.settings = settings;
        status.addCallback(this);
        settings.addCallback(this);
    }

    public void onChange(ChangeEvent2 event) {
        ValueChangeEvent change = new ValueChangeEvent(this, false);
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
            ((ValueListener) it.next()).valueChanged(change);
        }
    }

    public EthernetPort getPort() {
        return port;
    }

    public Flag getLinkParam() {
        return link;
    }

    public Flag getAutoParam() {
        return auto;
    }

    public boolean isVisibleAuto() {
        return true;
    }

    public TextSource getTextSource() {
        return name;
    }
}
