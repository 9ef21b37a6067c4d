package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

// A text field for an IPv4 address: each edit that forms a valid address becomes the address, any other
// leaves none.
public class IpAddressField extends JTextField {
    public Ipv4Address address;
    private final List listeners = new ArrayList();
    private boolean setting;

    public IpAddressField() {
        super(15);
        getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                edited();
            }

            public void removeUpdate(DocumentEvent e) {
                edited();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
    }

    public void addHistoryListener(HistoryListener listener) {
        listeners.add(listener);
    }

    public void setAddress(Ipv4Address address) {
        this.address = address;
        setting = true;
        try {
            setText(address == null ? "" : address.toDottedString());
        } finally {
            setting = false;
        }
    }

    private void edited() {
        if (setting) {
            return;
        }
        address = Ipv4Address.isValidAddress(getText()) ? Ipv4Address.parse(getText()) : null;
        if (address == null) {
            return;
        }
        for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();) {
            ((HistoryListener) i.next()).changed(new HistoryEvent(this));
        }
    }
}
