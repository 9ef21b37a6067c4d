/*
 * A tab panel that shows system-function units in a results table and replaceable units in a
 * separate panel, both rebuilt from the bound models. bind takes six models out of the ModelSet by
 * column spec, connects the table's renderer and decorator, and refreshes. onModelChanged
 * refreshes again. Each refresh creates a new SelectionModel that both sections share. The "Use
 * detected for all" button is visible only while editing is enabled and the ODU detector is active
 * and ready.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public final class UnitDetectionPanel extends TabPanelBase {
    private static final ColumnSpec ALL_COLUMN_ONE;
    private static final ColumnSpec ALL_COLUMN_TWO;
    private static final ColumnSpec ALL_COLUMN_THREE;
    private static final ColumnSpec ALL_COLUMN_FOUR;
    private static final ColumnSpec ALL_COLUMN_FIVE;
    private static final ColumnSpec ALL_COLUMN_SIX;
    private static final ColumnSpec ALL_COLUMN_SEVEN;
    private ValidationSettings tableStyle;
    private SlotSet unitsSource;
    private ResultsPanel systemTable;
    private JPanel unitsPanel;
    private RadioDevice controller;
    private UnitTypeFilter unitsFilter;
    private BundleProvider oduInfo;
    private JButton useDetectedButton;
    private StatusSource statusSource;
    private OduDetector oduDetector;
    private CircuitStatusTableModel unitsModel;
    private JPanel systemPanel;

    public UnitDetectionPanel() {
        this.tableStyle = new ValidationSettings();
        this.unitsPanel = new JPanel(new BorderLayout());
        // Only NCC, NPC and FAN units reach the system table.
        this.unitsFilter = new UnitTypeFilter(new UnitComponentType[] { UnitComponentType.NCC, UnitComponentType.NPC, UnitComponentType.FAN });
        this.useDetectedButton = new JButton("Use detected for all");
        this.setLayout(new GridBagLayout());
        (this.systemPanel = new JPanel(new GridBagLayout())).setBorder(BorderFactory.createTitledBorder("System Functions"));
        (this.systemTable = new ResultsPanel(true, false, true, true, this.tableStyle)).addAction(new ClickBehavior(Style.DEFAULT));
        this.systemPanel.add(this.systemTable, LayoutFactory.cell(0, 0));
        this.systemPanel.add(this.useDetectedButton, LayoutFactory.cell(0, 1, 1, 1, 0.0, 0.0, 14, 0, new Insets(6, 6, 6, 6)));
        this.add(this.systemPanel, LayoutFactory.cell(0, 0));
        this.add(this.unitsPanel, LayoutFactory.fill(0, 1));
        final ComponentIdBinder md = new ComponentIdBinder();
        md.bind(this.useDetectedButton, 117);
        this.useDetectedButton.addActionListener(new ActionListener() {
            public final void actionPerformed(final ActionEvent e) {
                // The detector is read when the button is clicked, not when the listener is built,
                // so it is the one set by the latest bind.
                UnitDetectionPanel.getOduDetector(UnitDetectionPanel.this).useDetectedForAll();
            }
        });
        this.unitsPanel.setBorder(BorderFactory.createTitledBorder("Replaceable Units"));
        // Both sections start hidden until setActive(true). This call also runs
        // updateButtonVisibility while oduDetector is still null.
        this.setActive(false);
    }

    public final ColumnSpec[] getRequiredKeys() {
        // Every column except FIVE is listed. FIVE is used only by the units panel's
        // ColumnHandler. bind reads back exactly these six.
        return new ColumnSpec[] { UnitDetectionPanel.ALL_COLUMN_ONE, UnitDetectionPanel.ALL_COLUMN_TWO, UnitDetectionPanel.ALL_COLUMN_FOUR, UnitDetectionPanel.ALL_COLUMN_THREE, UnitDetectionPanel.ALL_COLUMN_SIX, UnitDetectionPanel.ALL_COLUMN_SEVEN };
    }

    public final void bind(final ModelSet model) {
        this.bindModels(model);
        this.unitsSource = (SlotSet)model.get(UnitDetectionPanel.ALL_COLUMN_ONE);
        this.controller = (RadioDevice)model.get(UnitDetectionPanel.ALL_COLUMN_THREE);
        // oduInfo and statusSource come from optional columns and may be null. fillUnits
        // substitutes an empty list for a null oduInfo.
        this.oduInfo = (BundleProvider)model.get(UnitDetectionPanel.ALL_COLUMN_SEVEN);
        this.oduDetector = (OduDetector)model.get(UnitDetectionPanel.ALL_COLUMN_TWO);
        this.unitsModel = (CircuitStatusTableModel)model.get(UnitDetectionPanel.ALL_COLUMN_FOUR);
        this.statusSource = (StatusSource)model.get(UnitDetectionPanel.ALL_COLUMN_SIX);
        this.systemTable.renderer = new DataSourceAdapter(this.unitsModel, this.statusSource);
        // When the table hands this consumer a row, that row's detected unit goes to the ODU
        // detector.
        this.systemTable.decorator = new SystemSelectionListener(this);
        this.refresh();
    }

    public final void onModelChanged(final ChangeSource src, final ChangeEvent2 evt) {
        this.refresh();
    }

    private void refresh() {
        // A fresh SelectionModel per refresh, so earlier selection registrations are not carried
        // into the rebuilt views.
        final SelectionModel context = new SelectionModel();
        this.fillUnits(context);
        this.fillTable(context);
        // getParent() is used unchecked, so the panel must already be in a container when
        // bind or onModelChanged runs.
        this.getParent().validate();
        // Visibility is checked again on each refresh, since the detector's state may have
        // changed.
        this.updateButtonVisibility();
    }

    private void updateButtonVisibility() {
        // The null check covers the call made from the constructor, before bind has set a
        // detector.
        this.useDetectedButton.setVisible(editingEnabled && this.oduDetector != null && this.oduDetector.isActive() && this.oduDetector.isReady());
    }

    private void fillUnits(final SelectionModel context) {
        // The family string depends on whether the radio is a terminal.
        this.unitsFilter.setProductFamily(this.controller.getProductType().isTerminal() ? "Terminal" : "NODE");
        final DataSource[] units = this.unitsSource.getAllSlots();
        final DataSource[] filtered = this.unitsFilter.filter(units);
        this.systemTable.setItemsAndNotify(Arrays.asList(filtered), context, NodeFilter.ALL, this.oduInfo == null ? new ArrayList() : Arrays.asList(this.oduInfo.getBundles()));
    }

    private void fillTable(final SelectionModel context) {
        final EventBus bus = new EventBus();
        bus.addHandler(new BusSubscriber());
        bus.addHandler(new ColumnHandler(UnitDetectionPanel.ALL_COLUMN_FIVE));
        final ComponentBuilder builder = new ComponentBuilder(bus, this.controller.getProductType(), context);
        builder.populate(this.unitsSource.getFixedSlots());
        final JComponent table = builder.buildComponent();
        // The old component is removed before the new one is added at West, so repeated refreshes
        // do not stack tables.
        this.unitsPanel.removeAll();
        this.unitsPanel.add(table, "West");
    }

    public final void setActive(final boolean b) {
        this.systemPanel.setVisible(b);
        this.unitsPanel.setVisible(b);
        this.updateButtonVisibility();
    }

    public static OduDetector getOduDetector(final UnitDetectionPanel panel) {
        return panel.oduDetector;
    }

    static {
        // The REQUIRED columns are cast without null checks in bind.
        ALL_COLUMN_ONE = new ColumnSpec(ComponentType.SLOTS, ChannelType.REQUIRED);
        ALL_COLUMN_TWO = new ColumnSpec(ComponentType.ODU_DETECTION, ChannelType.REQUIRED);
        ALL_COLUMN_THREE = new ColumnSpec(ComponentType.RADIO, ChannelType.REQUIRED);
        ALL_COLUMN_FOUR = new ColumnSpec(ComponentType.CIRCUIT_STATUS, ChannelType.REQUIRED);
        // FIVE, SIX and SEVEN are the optional columns. Of their models, only the bundles model
        // from SEVEN is checked for null.
        ALL_COLUMN_FIVE = new ColumnSpec(ComponentType.UNIT_EVENTS, ChannelType.OPTIONAL);
        ALL_COLUMN_SIX = new ColumnSpec(ComponentType.STATUS, ChannelType.OPTIONAL);
        ALL_COLUMN_SEVEN = new ColumnSpec(ComponentType.BUNDLES, ChannelType.OPTIONAL);
    }
}
