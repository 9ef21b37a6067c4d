/*
 * Presents a JTabbedPane with a protection tab and east and west port tabs. The constructor
 * registers the three groups as dependencies, observes the lock-status group and creates the tabs.
 * refresh rebuilds all three panels, while a lock-status change rebuilds only the protection tab,
 * on the Swing event thread. locksShown remembers which protection layout is on screen, so repeat
 * events with the same status do nothing.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public final class ControlsTabPanel extends AbstractItem {

    private PortPanel eastGroup;
    private PortPanel westGroup;
    private LockStatusPanel protectionGroup;
    /**
     * Written by buildProtectionPanel and read by onChange; it is volatile because those calls may
     * run on different threads.
     */
    private volatile boolean locksShown = false;

    private JTabbedPane tabs = new JTabbedPane();
    private JPanel protectionPanel = new BasePanel();
    private JPanel eastPanel = new BasePanel();
    private JPanel westPanel = new BasePanel();

    public ControlsTabPanel(PortPanel eastGroup, PortPanel westGroup, LockStatusPanel protectionGroup, ViewContext ls) {
        super(ls);
        this.eastGroup = eastGroup;
        this.westGroup = westGroup;
        this.protectionGroup = protectionGroup;
        addDependency((Displayable)this.eastGroup, true);
        addDependency((Displayable)this.westGroup, true);
        addDependency(this.protectionGroup);
        observe(this.protectionGroup);
        // Must follow the field assignments and come before any refresh, because the build methods
        // set titles on tab indexes 1 and 2, which exist only after setupTabs.
        setupTabs();
    }

    public final void refresh() {
        // Panels are rebuilt before the superclass refresh, so each refresh shows the groups'
        // current availability, names and lock status.
        clearPanels();
        super.refresh();
    }

    // A side going offline, or back, shows or hides the lock controls.
    public final void onChange(ChangeEvent2 event) {
        super.onChange(event);
        // Example: with locksShown false and the status now unknown, the rebuild shows the lock
        // component and sets locksShown to true, so a second identical event is ignored.
        if (event.getSource() == protectionGroup && protectionGroup.isStatusUnknown() != locksShown) {
            // Queued so the Swing components change on the event dispatch thread; revalidate and
            // repaint make the new children appear.
            javax.swing.SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    buildProtectionPanel();
                    protectionPanel.revalidate();
                    protectionPanel.repaint();
                }
            });
        }
    }

    private void clearPanels() {
        protectionPanel.removeAll();
        eastPanel.removeAll();
        westPanel.removeAll();
        buildProtectionPanel();
        buildEastPanel();
        buildWestPanel();
    }

    private void buildWestPanel() {
        tabs.setTitleAt(2, westTitle());
        westPanel.removeAll();
        if (westGroup.isAvailable()) {
            // Weight 1.0 with fill BOTH lets the group's component fill the padded panel, while
            // the label case uses NONE so the message keeps its natural size at the top-left.
            westPanel.add(westGroup.getComponent(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        } else {
            westPanel.add(unavailableLabel("Plug-in"), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        }
    }

    private JLabel unavailableLabel(String kind) {
        JLabel label = new JLabel(kind + " system/controls are unavailable.");
        label.setIcon(IconLoader.loadIcon(this, "information24.gif"));
        return label;
    }

    private void buildEastPanel() {
        String title = eastTitle();
        tabs.setTitleAt(1, title);
        eastPanel.removeAll();
        if (eastGroup.isAvailable()) {
            eastPanel.add(eastGroup.getComponent(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        } else {
            eastPanel.add(unavailableLabel("Plug-in"), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        }
    }

    private void buildProtectionPanel() {
        protectionPanel.removeAll();
        locksShown = protectionGroup.isStatusUnknown();
        if (protectionGroup.isStatusUnknown()) {
            // Zero weight and no fill keep the component at its natural size; the filler at the
            // next row and column takes all the spare space, which pins the component to the
            // top-left.
            protectionPanel.add(protectionGroup.getComponent(), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            // filler that takes up the remaining space
            protectionPanel.add(new JPanel(), new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        } else {
            protectionPanel.add(unavailableLabel("Ring"), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        }
    }

    public final JTabbedPane getComponent() {
        return tabs;
    }

    private String westTitle() {
        return westGroup.getName() + " (West)";
    }

    private String eastTitle() {
        return eastGroup.getName() + " (East)";
    }

    private void setupTabs() {
        protectionPanel.setLayout(new GridBagLayout());
        eastPanel.setLayout(new GridBagLayout());
        westPanel.setLayout(new GridBagLayout());
        eastPanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        westPanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        protectionPanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        // Adding order fixes the indexes 0, 1 and 2 that setTitleAt relies on; the east and west
        // titles set here are replaced by group-based titles whenever the panels are rebuilt.
        tabs.addTab("Protection Controls", protectionPanel);
        tabs.addTab("East", eastPanel);
        tabs.addTab("West", westPanel);
    }
}
