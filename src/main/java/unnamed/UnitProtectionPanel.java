package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Configuration > Protection: each protection pair of the terminal with which of its units is
 * online (ProtectionIconLabel), and each unit of its slots with its protection type. The controls
 * of the selected entry (ProtectionPanel2) protect a unit with a partner (CreateProtectionDialog),
 * break a pair or swap its online unit: each writes the terminal's protection table
 * (ProtectionPairTable), which is then read again. Above them stands the role of the terminal's own
 * unit in a pair of units (RedundancyRole, read by ProtectionModeRow once the terminal says whether it can be
 * protected). A radio's entry shows the radio settings of its units (RadioSettingsView), which
 * File > Commit all writes.
 */
public final class UnitProtectionPanel extends JPanel implements OwnerComponent, ProtectionController, ProtectionCallback {
    private final ActionCommand deviceRead;
    private final RedundancyRole unit;
    private final ProtectionModeRow unitMode;
    private final SlotTypes slots;
    private final ProtectionModel model = new ProtectionModel(new ViewContext("Protection"));
    private final ProtectionPairTable table;
    private final TerminalType type;
    private final List units = new ArrayList();
    private final DefaultListModel entries = new DefaultListModel();
    public final JList list = new JList(entries);
    public final ProtectionPanel2 controls = new ProtectionPanel2(this);
    public final JLabel message = new JLabel(" ");
    public final JLabel unitRole = new JLabel(" ");
    private Observer loading = null;
    private final DeviceModel terminalModel;
    private final CommitAll commit;
    private final Set committed = new HashSet();
    private final JPanel radioSettings = new JPanel(new BorderLayout());
    private ProtectionChannelPanel radio = null;
    // Holds the models the radio settings edit while they show.
    private ModelLoader radioModels = null;
    private Entry radioEntry = null;
    private OduPresenceModel[] odus = null;
    private Callback2 oduWatch = null;
    private final List sensors = new ArrayList();
    private final Bus bus;

    public UnitProtectionPanel(TerminalType type, Bus bus, CommandKey key, DeviceModel terminalModel, CommitAll commit) {
        super(new BorderLayout());
        Preconditions.requireNotNull(terminalModel, commit);
        this.terminalModel = terminalModel;
        this.commit = commit;
        this.bus = bus;
        DeviceProvider provider = new DeviceProvider();
        RadioDevice device = (RadioDevice) provider.createDevice(bus, key);
        deviceRead = provider.getCommand(device);
        ViewContext unitContext = new ViewContext("Unit protection");
        unit = new RedundancyRole(bus, model, new TwoValueSensor(bus, key, unitContext), device, unitContext);
        unitMode = new ProtectionModeRow(unitContext.getName(), bus, key, unit);
        slots = new SlotTypes(type, bus, key);
        table = new ProtectionPairTable("Protection", bus, key, model);
        this.type = type;
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(new EntryRenderer());
        list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent event) {
                showControls();
            }
        });
        controls.clearAll();
        add(unitRole, BorderLayout.NORTH);
        add(new JScrollPane(list), BorderLayout.CENTER);
        JPanel south = new JPanel(new BorderLayout());
        south.add(radioSettings, BorderLayout.NORTH);
        south.add(controls, BorderLayout.CENTER);
        south.add(message, BorderLayout.SOUTH);
        add(south, BorderLayout.SOUTH);
    }

    /**
     * Reads whether the unit can be protected and its role, the slots' units, then the protection
     * pairs; the observer hears when all are shown.
     */
    public final void subscribe(Observer observer) {
        loading = observer;
        deviceRead.read(new CommandProgress(new Observer() {
            public void onProgress(ProgressEvent event) {
                unitMode.read(new CommandProgress(new Observer() {
                    public void onProgress(ProgressEvent event) {
                        readUnits();
                    }
                }));
            }
        }));
    }

    private void readUnits() {
        slots.read(new CommandProgress(new Observer() {
            public void onProgress(ProgressEvent event) {
                table.read(new CommandProgress(new Observer() {
                    public void onProgress(final ProgressEvent read) {
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                showEntries();
                                if (loading != null) {
                                    endLoading(loading, read);
                                    loading = null;
                                }
                            }
                        });
                    }
                }));
            }
        }));
    }

    // With the radio settings shown, the load ends once their models are read, with the warnings of their reads.
    private void endLoading(Observer observer, ProgressEvent read) {
        if (radioModels == null) {
            observer.onProgress(read);
            return;
        }
        ProgressTracker ends = new ProgressTracker();
        ends.addObserver(observer);
        ends.createObserver().onProgress(read);
        final Observer settings = ends.createObserver();
        ends.start();
        radioModels.load(new FetchCallback() {
            public void onResult(FetchResult result) {
                ProgressEvent event = new ProgressEvent(result);
                event.type = result.status == "SuccessWithWarning" ? 3 : 2;
                event.messages = result.messages;
                settings.onProgress(event);
            }
        });
    }

    private void showEntries() {
        unitRole.setText("This unit: " + (unit.hasRole() ? unit.getRole().name + " Unit, " + unit.getProtection().displayName : unit.getRole().name));
        Entry selected = (Entry) list.getSelectedValue();
        entries.clear();
        units.clear();
        for (Iterator it = slots.kinds.entrySet().iterator(); it.hasNext();) {
            Map.Entry slot = (Map.Entry) it.next();
            Entry unit = new Entry(new Poll(type, (Address) slot.getKey(), ((Address) slot.getKey()).slot), (UnitComponentType) slot.getValue());
            // The types the unit's element offers, as read from the terminal (LogicalComponent.getDisplays).
            ChannelState component = unitOf(unit);
            unit.options = component instanceof CircuitProvider ? ((CircuitProvider) component).getDisplays() : new ProtectionType[0];
            units.add(unit);
        }
        for (Iterator it = model.pairs(); it.hasNext();) {
            ProtectionPair pair = (ProtectionPair) it.next();
            entries.addElement(new Entry(pair, model.getOnline(pair), find(units, pair.getSecondaryContext()), find(units, pair.getTertiaryContext())));
        }
        for (int i = 0; i < units.size(); i++) {
            Entry unit = (Entry) units.get(i);
            unit.partners = partnersOf(unit, units);
            entries.addElement(unit);
        }
        for (int i = 0; selected != null && i < entries.size(); i++) {
            if (((Entry) entries.get(i)).key.equals(selected.key)) {
                list.setSelectedIndex(i);
            }
        }
        showControls();
    }

    // A pair's unit whose slot reports none is still shown, under its key.
    private static Entry find(List units, Bus2 key) {
        for (int i = 0; i < units.size(); i++) {
            Entry unit = (Entry) units.get(i);
            if (unit.key.equals(key)) {
                return unit;
            }
        }
        return new Entry(key, UnitComponentType.IDU, key.getKey(), null);
    }

    // The units the code allows as the unit's partner: another unpaired unit that offers a type with it.
    private static Device[] partnersOf(Entry unit, List units) {
        List partners = new ArrayList();
        for (int i = 0; i < units.size(); i++) {
            Entry other = (Entry) units.get(i);
            if (unit.group == null && other != unit && other.group == null && unit.protectionTypesFor(other).length > 0) {
                partners.add(other);
            }
        }
        return (Device[]) partners.toArray(new Device[partners.size()]);
    }

    private void showControls() {
        Entry entry = (Entry) list.getSelectedValue();
        if (entry == null) {
            controls.clearAll();
        } else if (entry.group != null) {
            controls.updateDevices(entry.group, entry.group.first, entry.group.second);
        } else {
            controls.updateDevices(entry, null, null);
        }
        showRadioSettings(entry == null ? null : entry.group != null ? entry.group : entry);
    }

    /**
     * The settings of the radio link of a RAC or a pair of RACs that the terminal's model holds. They
     * show once the ODU of the first unit is known to be there, as its Tx power follows the ODU's range;
     * a second unit whose ODU is not there has none to show.
     */
    private void showRadioSettings(final Entry entry) {
        final ChannelState first = entry == null || entry.kind != UnitComponentType.RAC ? null : unitOf(entry.group == entry ? entry.first : entry);
        if (first != null && radioEntry != null && radioEntry.getName().equals(entry.getName())) {
            return;
        }
        closeRadioSettings();
        if (first == null) {
            return;
        }
        radioEntry = entry;
        final ChannelState second = entry.group == entry ? unitOf(entry.second) : null;
        odus = new OduPresenceModel[] { oduOf(first), second == null ? null : oduOf(second) };
        oduWatch = new Callback2() {
            public void onChange(ChangeEvent2 event) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (radioEntry == entry) {
                            openRadioSettings(entry, first, second);
                        }
                    }
                });
            }
        };
        for (int i = 0; i < odus.length && odus[i] != null; i++) {
            odus[i].addCallback(oduWatch);
            odus[i].activate();
        }
        openRadioSettings(entry, first, second);
    }

    private static OduPresenceModel oduOf(ChannelState unit) {
        return (OduPresenceModel) unit.findModel(ComponentType.ODU_PRESENCE, ChannelType.PRIMARY, true);
    }

    private void openRadioSettings(Entry entry, ChannelState first, ChannelState second) {
        if (radio != null || !odus[0].isPresent()) {
            return;
        }
        if (second != null && !odus[1].isPresent()) {
            second = null;
        }
        ViewContext context = new ViewContext(entry.getName());
        NmsDeviceStatus link = new NmsDeviceStatus(entry.getName(), bus, terminalModel.environment, first);
        link.join(model, entry.key, first, second, null, null);
        InterfacePanel protection = new InterfacePanel(model, link, context);
        ModemModel modem = new ModemModel(context, (CapacityModulation) first.findModel(ComponentType.CAPACITY_MODULATION, ChannelType.PRIMARY, true),
                second == null ? null : (CapacityModulation) second.findModel(ComponentType.CAPACITY_MODULATION, ChannelType.PRIMARY, true));
        // The units' other models keep their modems started, so opening the settings reads them anew.
        modem.refresh();
        radio = new ProtectionChannelPanel(context, protection, new DisplayModel(context, protection), DeviceModel.getModelRegistry(terminalModel), terminalModel, link, modem);
        ChannelState[] units = { first, second };
        ComponentType[] edited = { ComponentType.TX_POWER, ComponentType.ATPC, ComponentType.CHANNEL_SETTINGS };
        radioModels = new ModelLoader(DeviceModel.getModelRegistry(terminalModel), terminalModel, false);
        radioModels.start();
        for (int i = 0; i < units.length && units[i] != null; i++) {
            for (int j = 0; j < edited.length; j++) {
                Observable edit = radioModels.find(edited[j], units[i]);
                if (committed.add(edit)) {
                    commit.addModel((StatefulTableModel) edit);
                }
            }
        }
        radioSettings.add(new RadioSettingsView(radio), BorderLayout.CENTER);
        radio.activate();
        // The units' models may be read already: the settings show their values now, not at their next change.
        radio.reloadValues();
        radio.fireChanged();
        // Its readings are polled while they show.
        ComponentType[] readings = { ComponentType.FORWARD_POWER, ComponentType.ATPC_FADE_MARGIN };
        for (int i = 0; i < units.length && units[i] != null; i++) {
            for (int j = 0; j < readings.length; j++) {
                SensorMonitor sensor = (SensorMonitor) units[i].findModel(readings[j], ChannelType.PRIMARY, true);
                sensors.add(sensor);
                sensor.setEnabled(true);
                sensor.start();
            }
        }
        revalidate();
    }

    private void closeRadioSettings() {
        for (int i = 0; odus != null && i < odus.length && odus[i] != null; i++) {
            odus[i].removeCallback(oduWatch);
            odus[i].deactivate();
        }
        odus = null;
        radioEntry = null;
        for (int i = 0; i < sensors.size(); i++) {
            ((SensorMonitor) sensors.get(i)).stop();
            // Its next reading is told again, to the settings shown next.
            ((SensorMonitor) sensors.get(i)).valid = false;
        }
        sensors.clear();
        if (radio != null) {
            radio.deactivate();
            radio = null;
            radioModels.cancel();
            radioModels = null;
        }
        radioSettings.removeAll();
        revalidate();
    }

    // The unit of the terminal's model in the entry's slot, or null.
    private ChannelState unitOf(Entry entry) {
        ChannelState[] units = DeviceModel.getModelRegistry(terminalModel).getEntries();
        for (int i = 0; i < units.length; i++) {
            if (units[i].getKind() == entry.kind && units[i].getPoll() != null && entry.getPoll() != null
                    && units[i].getPoll().address.equals(entry.getPoll().address)) {
                return units[i];
            }
        }
        return null;
    }

    public final void removeNotify() {
        super.removeNotify();
        closeRadioSettings();
    }

    // The dialog offers the units the code allows as the unit's partner.
    public final void protect(Device device) {
        new CreateProtectionDialog((Entry) device, (ComponentRef[]) units.toArray(new ComponentRef[units.size()]), this).setVisible(true);
    }

    // Writes the pair of the unit and its chosen partner, the unit being the primary.
    public final void apply(PartnerContext unit, ComponentRef partner, ProtectionType type) {
        table.protect(table.freeInstance(), ((Entry) unit).key, ((Entry) partner).key, type);
        writeAndReload();
    }

    public final void breakProtection(Device device) {
        table.breakPair(((Entry) device).group.pair);
        writeAndReload();
    }

    public final void swap(Device device) {
        table.swap(((Entry) device).group.pair);
        writeAndReload();
    }

    private void writeAndReload() {
        table.write(new CommandProgress(new Observer() {
            public void onProgress(final ProgressEvent written) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        message.setText(written.messages == null || written.messages.length == 0 ? " " : written.messages[0]);
                    }
                });
                subscribe(null);
            }
        }));
    }

    /**
     * A unit of a slot, or a protection pair of two units (the first is the primary); a unit in a
     * pair has that pair as its group, and a pair is its own group.
     */
    static final class Entry implements Device, ProtectionStatus, ComponentRef, PartnerContext {
        final Bus2 key;
        final UnitComponentType kind;
        private String name;
        private final Poll poll;
        Entry group;
        ProtectionPair pair;
        private ProtectionStatus online;
        Entry first;
        Entry second;
        Device[] partners = new Device[0];
        ProtectionType[] options = new ProtectionType[0];
        final ProtectionIconLabel onlineView = new ProtectionIconLabel(this);

        Entry(Poll slot, UnitComponentType kind) {
            this(FieldId.parse("slot" + slot.number), kind, kind.name + " " + slot.name, slot);
        }

        Entry(Bus2 key, UnitComponentType kind, String name, Poll poll) {
            this.key = key;
            this.kind = kind;
            this.name = name;
            this.poll = poll;
        }

        Entry(ProtectionPair pair, ProtectionStatus online, Entry first, Entry second) {
            this(pair.getPrimaryContext(), first.kind, pair.getProtection().displayName + ": " + first.name + " & " + second.name, null);
            this.pair = pair;
            this.online = online;
            this.first = first;
            this.second = second;
            group = first.group = second.group = this;
        }

        public String getName() {
            if (group == null || group == this) {
                return name;
            }
            return this == group.first ? group.pair.getProtection().describeWithPrimary(name) : group.pair.getProtection().describeWithSecondary(name);
        }

        // The terminal the unit is part of.
        public String getSiteName() {
            return poll != null ? poll.terminalType.label : first != null ? first.getSiteName() : "";
        }

        public boolean isProtected() {
            return group != null;
        }

        public Device[] getProtectedDevices() {
            return partners;
        }

        public ProtectionType getPlacement() {
            return group == null ? ProtectionType.NON_PROTECTED : group.pair.getProtection();
        }

        public ProtectionState getRxState() {
            return group == null || group.online == null ? null : group.online.getRxState();
        }

        public ProtectionState getTxState() {
            return group == null || group.online == null ? null : group.online.getTxState();
        }

        // Which of the pair's units is online, for a unit in a pair.
        String describeOnline() {
            if (group == null || group == this || group.online == null) {
                return "";
            }
            ProtectionState side = this == group.first ? ProtectionState.PRIMARY : ProtectionState.SECONDARY;
            boolean tx = getTxState() == side;
            boolean rx = getRxState() == side;
            return tx && rx ? "online" : tx ? "Tx online" : rx ? "Rx online" : "standby";
        }

        // The types the unit and the candidate both offer; none for units of different kinds.
        public ProtectionType[] protectionTypesFor(ComponentRef candidate) {
            if (candidate.getType() != kind || !(candidate instanceof Entry)) {
                return new ProtectionType[0];
            }
            List both = new ArrayList(Arrays.asList(options));
            both.retainAll(Arrays.asList(((Entry) candidate).options));
            return (ProtectionType[]) both.toArray(new ProtectionType[both.size()]);
        }

        public ProtectionType[] getNodes() {
            return options;
        }

        public UnitComponentType getTypeInfo() {
            return kind;
        }

        public DataSource getRootNode() {
            return this;
        }

        public Object getSelection() {
            return this;
        }

        // A unit already in a pair is no one's partner.
        public ComponentProperties getProperties() {
            return new ComponentProperties(group == null);
        }

        public String getDisplayName() {
            return name;
        }

        public DataSource getParent() {
            return null;
        }

        public DataSource[] getChildren() {
            return new DataSource[0];
        }

        public UnitComponentType getType() {
            return kind;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return name;
        }

        public String getSubtitle() {
            return kind.description;
        }

        public String getId() {
            return key.getKey();
        }

        public Poll getPoll() {
            return poll;
        }

        public Address getAddress() {
            return poll == null ? Address.MAIN : poll.address;
        }

        public ProtectionType getProtectionType() {
            return getPlacement();
        }

        public String getOperation() {
            return null;
        }

        public boolean isRingMode() {
            return false;
        }

        public boolean isEnabled() {
            return true;
        }

        public boolean isUnexpected() {
            return false;
        }

        public Poll getDetectedUnit() {
            return poll;
        }

        public void setMessage(String message) {
        }

        public String toString() {
            return getName();
        }
    }

    // A pair shows which of its units is online for transmit and receive; a unit, its type and state.
    private static final class EntryRenderer extends DefaultListCellRenderer {
        private final JPanel row = new JPanel(new BorderLayout());

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
            Entry entry = (Entry) value;
            String online = entry.describeOnline();
            super.getListCellRendererComponent(list, online.length() == 0 ? entry.getName() : entry.getName() + " - " + online, index, selected, focus);
            setIcon(entry.getPlacement().icon);
            row.removeAll();
            row.setBackground(getBackground());
            row.add(this, BorderLayout.CENTER);
            if (entry.group == entry) {
                entry.onlineView.refresh();
                row.add(entry.onlineView.getComponent(), BorderLayout.WEST);
            }
            return row;
        }
    }
}
