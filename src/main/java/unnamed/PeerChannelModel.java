package unnamed;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

/**
 * The XPIC partner of a RAC's radio: whether the RAC can run cross-polar (571) and the polarity it
 * runs on (572: 0 none, 1 horizontal, 2 vertical). A RAC's link is a radio link, never electrical.
 */
public final class PeerChannelModel extends PeerModelBase implements PeerChannelInfo {
    private static final String[] POLARITIES = {"None", "Horizontal", "Vertical"};

    private final DefaultComboBoxModel items = new DefaultComboBoxModel(POLARITIES);
    private boolean capable;
    private boolean read;

    public PeerChannelModel(ViewContext context) {
        super(context);
    }

    public synchronized boolean hasData() {
        return read;
    }

    public boolean isElectrical() {
        return false;
    }

    public synchronized boolean isEnabled() {
        return capable;
    }

    public synchronized boolean isXpicActive() {
        return capable && getPolarity() != 0;
    }

    public ComboBoxModel getModelItems() {
        return items;
    }

    public synchronized String getText() {
        return (String) items.getSelectedItem();
    }

    // Only a polarity of the list is taken.
    public void setText(String text) {
        if (items.getIndexOf(text) < 0) {
            throw new IllegalArgumentException("Unknown polarity: " + text);
        }
        synchronized (this) {
            items.setSelectedItem(text);
        }
        notifyChanged(true);
    }

    public synchronized int getPolarity() {
        return Math.max(0, items.getIndexOf(items.getSelectedItem()));
    }

    synchronized void setRead(boolean capable, int polarity) {
        this.capable = capable;
        items.setSelectedItem(POLARITIES[polarity >= 0 && polarity < POLARITIES.length ? polarity : 0]);
        read = true;
    }
}
