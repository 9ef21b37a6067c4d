/*
 * Modal dialog in which the user picks a protection type group and then a partner for a given
 * context, and passes the choice to a callback. Protection types from the context are merged into
 * groups by display name, sorted, and listed. The first group with any compatible candidate is
 * preselected. Each type selection rebuilds the partner list from the compatible candidates, then
 * refreshes the consequences text and the partner labels. On OK, the first group member compatible
 * with the chosen partner goes to the callback together with the context and partner, and the
 * dialog is disposed.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog that lets the user pick a protection type and a partner.
 */
public final class CreateProtectionDialog extends EscapeCloseDialog {

    /**
     * Display settings shared by the partner list and by the tree view built in createTypeView.
     */
    private ValidationSettings protectionContext = new ValidationSettings();

    /**
     * Partner list in the right column; rebuildPartnerList replaces its items on each type
     * selection.
     */
    private ResultsPanel partnerList = new ResultsPanel(false, true, false, false, protectionContext);

    /**
     * Heading above the type view; updatePartnerLabels sets it to the first partner role, East or
     * Primary.
     */
    private JLabel partnerLabel = new JLabel();

    /**
     * Holds one PartnerGroup per display name, filled by populateTypes and limited to single
     * selection.
     */
    private JList typesList = new JList();

    private JLabel protectionTypeLabel = new JLabel("Protection type:");

    private JLabel headerLabel = new JLabel();

    /**
     * Title above the partner list, set to the second role (West or Secondary) and used as the
     * list's mnemonic label.
     */
    private JLabel partnerNameLabel = new JLabel();

    /**
     * Read-only, word-wrapped description of what the chosen protection would change.
     */
    private JTextArea consequencesArea = new JTextArea();

    private JButton okButton = new JButton("Ok");

    private JButton cancelButton = new JButton("Cancel");

    private JPanel buttonPanel = new JPanel();

    private JPanel typePanel = new JPanel();

    private JPanel partnerPanel = new JPanel();

    private JPanel consequencesPanel = new JPanel();

    private PartnerContext partnerContext;

    /**
     * Every possible partner; partnersFor filters these for each type group.
     */
    private ComponentRef[] candidates;

    /**
     * Called from the OK button with the context, the partner and the chosen protection type.
     */
    private ProtectionCallback callback;

    private JScrollPane partnerScroll;

    private JComponent typeView;

    private final EventBus listenerHolder = new EventBus();

    /**
     * Last partner picked in the list; rebuildPartnerList reselects it when the new type still
     * offers it, so a type change keeps the user's partner where possible.
     */
    private ComponentRef selectedPartner;

    /**
     * Creates a new CreateProtectionDialog object.
     *
     * @param partnerContext    the context the protection is created for
     * @param candidates        the possible partners
     * @param callback          receives the context, the chosen partner and the protection type
     */
    public CreateProtectionDialog(
            PartnerContext partnerContext,
            ComponentRef[] candidates,
            ProtectionCallback callback)
    {
        // Modal dialog owned by the main frame.
        super(MainFrame.findMainFrame(), "Create Protection", true);
        this.partnerContext     = partnerContext;
        this.candidates         = candidates;
        this.callback           = callback;

        listenerHolder.addHandler(new BusSubscriber());
        initComponents();
        // pack lays out the components first; the fixed size set afterwards replaces the packed
        // size.
        pack();
        KeyBinder.bind(getRootPane());
        setSize(800, 460);
    }

    private void initComponents() {
        okButton.setName("okButton");
        cancelButton.setName("cancelButton");
        partnerList.setName("partnerList");
        typesList.setName("typesList");
        typesList.setCellRenderer(
            new DefaultListCellRenderer() {
                public final Component getListCellRendererComponent(
                          JList list,
                          Object value,
                          int index,
                          boolean isSelected,
                          boolean cellHasFocus)
                {
                    super.getListCellRendererComponent(list,
                        value, index, isSelected, cellHasFocus);
                    PartnerGroup partner = (PartnerGroup)value;
                    setIcon(partner.getIcon());
                    setText(partner.getName());
                    // A group with no compatible candidate is drawn disabled but can still be
                    // selected; partnersFor runs each time the cell is rendered.
                    setEnabled(partnersFor(partner).size() != 0);
                    return this;
                }
            });
        headerLabel.setText(partnerContext.getName());
        headerLabel.setIcon(partnerContext.getTypeInfo().icon);

        // The partner list must be rebuilt before updateConsequencesText, which reads the partner
        // that the rebuild selected.
        typesList.addListSelectionListener(new ListSelectionListener() {
            public final void valueChanged(ListSelectionEvent e) {
                rebuildPartnerList();
                updateConsequencesText();
                updatePartnerLabels();
            }
        });
        partnerList.addSelectionListener(new SelectionListener() {
            public final void selectionChanged() {
                // Cached so that a later type change can reselect the same partner.
                selectedPartner = (ComponentRef)partnerList.getSelected();
                updateOkState();
                updateConsequencesText();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent ev) {
                hide();
                dispose();
            }
        });

        // OK is enabled only after updateOkState has seen both a type and a partner selected, so
        // while the button is enabled c is a selected partner.
        okButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent ev) {
                ComponentRef c =
                    getSelectedPartner();
                ProtectionType protection =
                    findProtection(c);
                callback
                    .apply(
                        partnerContext,
                        c,
                        protection);
                hide();
                dispose();
            }
        });
        // Pressing Enter in the dialog triggers OK.
        getRootPane().setDefaultButton(okButton);
        typeView = createTypeView(partnerContext);
        typesList.setBorder(BorderFactory.createEtchedBorder());
        partnerScroll = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        partnerScroll.getViewport().add(partnerList);
        consequencesArea.setWrapStyleWord(true);
        consequencesArea.setLineWrap(true);
        consequencesArea.setEditable(false);
        // Color.getColor reads the system property of that name as a color, and returns null when
        // the property is unset or not a number.
        consequencesArea.setBackground(Color.getColor("SecondaryOne"));
        consequencesPanel.setBorder(
            BorderFactory.createTitledBorder("Consequences"));
        // Runs before populateTypes fills the type list, so it first shows the no-types message;
        // selecting a type later replaces it.
        updateConsequencesText();
        // With setLabelFor, the mnemonic key moves focus to the type list; the partner label below
        // does the same for the partner list.
        protectionTypeLabel.setDisplayedMnemonic('t');
        protectionTypeLabel.setLabelFor(typesList);
        typePanel.setLayout(new GridBagLayout());
        typePanel.add(
            protectionTypeLabel,
            new GridBagConstraints(
                0,
                0,
                1,
                1,
                0,
                0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(0, 0, 6, 12),
                0,
                0));
        // weighty 1 with vertical fill lets the type list take the spare height of its panel.
        typePanel.add(
            typesList,
            new GridBagConstraints(
                0,
                1,
                1,
                1,
                0,
                1,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.VERTICAL,
                new Insets(0, 0, 0, 12),
                0,
                0));
        partnerNameLabel.setDisplayedMnemonic('p');
        partnerNameLabel.setLabelFor(partnerList);
        partnerPanel.setLayout(new GridBagLayout());
        partnerPanel.add(
            partnerNameLabel,
            new GridBagConstraints(
                0,
                0,
                1,
                1,
                0,
                0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(0, 0, 6, 0),
                0,
                0));
        // The scroll pane fills its panel in both directions and takes all of the panel's spare
        // space.
        partnerPanel.add(
            partnerScroll,
            new GridBagConstraints(
                0,
                1,
                1,
                1,
                1,
                1,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0),
                0,
                0));
        consequencesPanel.setLayout(new GridBagLayout());
        consequencesPanel.add(
            consequencesArea,
            new GridBagConstraints(
                0,
                0,
                1,
                1,
                1,
                0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH,
                new Insets(0, 12, 12, 12),
                0,
                0));
        buttonPanel.setLayout(new GridBagLayout());
        // Empty filler at (0,0) with both weights 1 absorbs the spare space, pushing OK and Cancel
        // in row 1 to the right edge.
        buttonPanel.add(
            new JPanel(),
            new GridBagConstraints(
                0,
                0,
                1,
                1,
                1.0,
                1.0,
                GridBagConstraints.NORTHEAST,
                GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0),
                0,
                0));
        buttonPanel.add(
            okButton,
            new GridBagConstraints(
                1,
                1,
                1,
                1,
                1,
                0,
                GridBagConstraints.NORTHEAST,
                GridBagConstraints.NONE,
                new Insets(0, 0, 0, 6),
                0,
                0));
        buttonPanel.add(
            cancelButton,
            new GridBagConstraints(
                2,
                1,
                1,
                1,
                0,
                0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0),
                0,
                0));
        // Content grid: column 0 holds the partner label, the type view and the type panel in rows
        // 0 to 2. The partner panel spans those rows in column 1 and, as the only cell with
        // weights, takes the resize space. Consequences and buttons span both columns in rows 4
        // and 5.
        getContentPane().setLayout(new GridBagLayout());
        getContentPane().add(
            partnerLabel,
            new GridBagConstraints(
                0,
                0,
                1,
                1,
                0,
                0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(12, 12, 6, 12),
                0,
                0));
        getContentPane().add(
            typeView,
            new GridBagConstraints(
                0,
                1,
                1,
                1,
                0,
                0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(6, 12, 12, 12),
                0,
                0));
        getContentPane().add(
            typePanel,
            new GridBagConstraints(
                0,
                2,
                1,
                1,
                0,
                0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(0, 12, 0, 0),
                0,
                0));
        getContentPane().add(
            partnerPanel,
            new GridBagConstraints(
                1,
                0,
                1,
                3,
                1,
                1,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH,
                new Insets(12, 12, 0, 12),
                0,
                0));
        getContentPane().add(
            consequencesPanel,
            new GridBagConstraints(
                0,
                4,
                2,
                1,
                0,
                0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(12, 12, 0, 12),
                0,
                0));
        getContentPane().add(
            buttonPanel,
            new GridBagConstraints(
                0,
                5,
                2,
                1,
                0,
                0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH,
                new Insets(12, 12, 12, 12),
                0,
                0));
        // Must come last: selecting the initial type fires the selection listener, which needs
        // every component already built.
        populateTypes();
    }

    /**
     * Ring types name the two sides East and West, other types Primary and Secondary; partnerLabel
     * gets the first role and the list title the second.
     */
    private void updatePartnerLabels() {
        JLabel label;
        String text;
        if(getSelectedType().isRing()) {
            partnerLabel.setText("East Partner:");
            label = partnerNameLabel;
            text = "West Partner:";
        }
        else {
            partnerLabel.setText("Primary Partner:");
            label = partnerNameLabel;
            text = "Secondary Partner:";
        }
        label.setText(text);
    }

    /**
     * Builds a tree of cells from the context's root node, preselects the context's current
     * selection in it, and returns the root cell's component.
     */
    private JComponent createTypeView(PartnerContext context) {
        SelectionModel selectionModel = new SelectionModel(true);
        TreeViewBuilder builder =
            new TreeViewBuilder(null, selectionModel, NodeFilter.ALL, protectionContext);
        ProtectionCell cell = builder.build(context.getRootNode());
        selectionModel.setSelected(context.getSelection());

        return cell.getComponent();
    }

    /**
     * Shows a message when no type is selected. For a selected type and partner it shows the
     * description from findProtection; for a type without a selected partner the text is empty.
     */
    private void updateConsequencesText() {
        String text = "";
        PartnerGroup partner = getSelectedType();
        if(partner == null) {
            text = "No protection types are possible.";
        }
        else {
            assert partnerContext != null;
            ComponentRef c = getSelectedPartner();
            if(c != null) {
                ProtectionType protection = findProtection(c);
                text =
                    protection.describeAdjustment(
                        partnerContext.getName(),
                        c.getDisplayName());
            }
        }
        consequencesArea.setText(text);
    }

    /**
     * Returns the first member of the selected group, in group order, that the candidate is
     * compatible with; group order puts the greatest type first (see tryAdd).
     */
    private ProtectionType findProtection(ComponentRef c) {
        PartnerGroup partner = getSelectedType();
        for(Iterator iterator = partner.iterator(); iterator.hasNext();) {
            ProtectionType protection = (ProtectionType)iterator.next();
            if(isCompatible(c, protection)) {
                return protection;
            }
        }
        assert false;
        return null;
    }

    /**
     * Null when nothing is selected; an ArrayIndexOutOfBoundsException from the list is also
     * reported as null, so callers must handle a null group.
     */
    private PartnerGroup getSelectedType() {
        try {
            return (PartnerGroup)typesList.getSelectedValue();
        }
        catch(ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }

    private ComponentRef getSelectedPartner() {
        return (ComponentRef)partnerList.getSelected();
    }

    /**
     * Also called after the partner list is rebuilt and after populateTypes, since both can change
     * either selection.
     */
    private void updateOkState() {
        okButton.setEnabled(
            partnerList.getSelected() != null && typesList.getSelectedIndex() >= 0);
    }

    /**
     * With no compatible partners the list is cleared and shows a message, and OK is disabled.
     * Otherwise the cached partner is reselected when present, or else the first entry.
     */
    private void rebuildPartnerList() {
        List list = partnersFor(getSelectedType());
        partnerList.setItems(list, new SelectionModel(), NodeFilter.ROOT_ONLY);
        if(list.size() == 0) {
            partnerList.clearSelection();
            partnerList.showMessage("No possible partners");
        }
        else if(list.contains(selectedPartner)) {
            partnerList.select(selectedPartner);
        }
        else {
            partnerList.selectIndex(0);
        }
        updateOkState();

    }

    /**
     * For each member in group order, adds every candidate compatible with it, in candidate order;
     * a candidate that matches two members of the group is added twice.
     */
    private List partnersFor(PartnerGroup group) {
        List list = new ArrayList();
        for(Iterator iter = group.iterator(); iter.hasNext();) {
            ProtectionType protection = (ProtectionType)iter.next();
            for(int i = 0; i < candidates.length; i++) {
                ComponentRef candidate = candidates[i];
                if(isCompatible(candidate, protection)) {
                    list.add(candidate);
                }
            }
        }
        return list;
    }

    /**
     * A candidate qualifies only if it is not the context itself, allows partnering, and the
     * context's types for it include this exact protection object. The loop is a linear search by
     * reference: for types [A, B] and protection B it skips A, matches B and returns true; with no
     * match it returns false once i reaches the length.
     */
    private boolean isCompatible(ComponentRef candidate, ProtectionType protection) {
        if(candidate == partnerContext
        || !candidate.getProperties().partnerAllowed) {
            return false;
        }
        ProtectionType[] types =
            partnerContext.protectionTypesFor(candidate);
        int i = 0;
        do {
            if(i < types.length) {
                ProtectionType match = types[i];
                if(match != protection) {
                    i++;
                    continue;
                }
            }
            else {
                return false;
            }
            break;
        } while(true);

        return true;
    }

    /**
     * Sorted groups fill the model. The first group with any partner is selected, or index 0 when
     * none has one. Example: for sorted groups [X, Y, Z] where only Y has partners, index 1 is
     * selected.
     */
    private void populateTypes() {
        DefaultListModel model = new DefaultListModel();
        int index = 0;
        boolean found = false;

        List list = groupByName(partnerContext.getNodes());
        Collections.sort(list);
        for(int i = 0; i < list.size(); i++) {
            PartnerGroup group = (PartnerGroup)list.get(i);
            model.addElement(group);
            if(!found && hasPartners(group)) {
                found = true;
                index = i;
            }
        }

        typesList.setModel(model);
        // Fires the selection listener, which rebuilds the partner list; on an empty model JList
        // ignores index 0 and nothing is selected.
        typesList.setSelectedIndex(index);
        typesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        updateOkState();
    }

    private boolean hasPartners(PartnerGroup group) {
        if(partnersFor(group).size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Each type joins the first existing group whose head shares its display name, or else starts
     * a new group, so each display name yields one group.
     */
    private List groupByName(ProtectionType[] types) {
        List list = new java.util.ArrayList();
        for(int i = 0; i < types.length; i++) {
            ProtectionType protection = types[i];
            boolean added = false;
            for(int j = 0; j < list.size(); j++) {
                PartnerGroup group = (PartnerGroup)list.get(j);
                if(group.tryAdd(protection)) {
                    added = true;
                    break;
                }
            }

            if(!added) {
                list.add(new PartnerGroup(protection));
            }
        }

        return list;
    }

    /**
     * Protection types that share a display name.
     */
    private final class PartnerGroup implements Comparable {
        /**
         * Never empty: the constructor adds one type and members are only ever added. The head at
         * index 0 supplies the name, icon, ring flag, sort key and text.
         */
        private List members = new ArrayList();

        PartnerGroup(ProtectionType protection) {
            members.add(protection);
        }

        /**
         * Accepts only a type with the head's display name. A newcomer greater than the head
         * becomes the head, and any other is appended, so the head stays the greatest. Example:
         * adding A, then C, then B with A < B < C gives [A], [C, A], [C, A, B].
         */
        public final boolean tryAdd(
            ProtectionType protectionType)
        {
            ProtectionType head = first();
            if(head.displayName.equals
                (protectionType.displayName))
            {
                if(protectionType.compareTo(first()) > 0) {
                    members.add(0, protectionType);
                }
                else {
                    members.add(protectionType);
                }
                return true;
            }
            else {
                return false;
            }
        }

        public final Iterator iterator() {
            return members.iterator();
        }

        public final Icon getIcon() {
            return first().icon;
        }

        private ProtectionType first() {
            return (ProtectionType)members.get(0);
        }

        public final String getName() {
            return first().displayName;
        }

        public final boolean isRing() {
            return first().isRing();
        }

        /**
         * Groups are ordered by comparing their heads.
         */
        public final int compareTo(Object obj) {
            PartnerGroup other = (PartnerGroup)obj;
            return first().compareTo(other.first());
        }

        public final String toString() {
            return first().toString();
        }
    }
}
