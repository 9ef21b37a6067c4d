/*
 * Tab panel for trap destinations: a table, add and remove buttons, and a bar showing used entries
 * against capacity, all driven by one DestinationModel. bind must run before any model event,
 * setActive(true) or button press, because until then the model field is null and those paths
 * dereference it. onModelChanged refreshes the enabled state on every event and rebuilds the table
 * and usage bar only when the event comes from the bound model. Every control is registered with
 * the ComponentGroup, which starts unavailable and follows both the model's availability and
 * setActive.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;

public final class DestinationPanel extends TabPanelBase implements ActionListener {
  private DestinationModel model = null;

  /**
   * This is the only required key; bind looks the model up under it.
   */
  private static final ColumnSpec modelKey = new ColumnSpec(ComponentType.TRAP_DESTINATIONS, ChannelType.DEFAULT);

  private static final ColumnSpec[] KEYS = { modelKey };

  private final ComponentGroup enabler = new ComponentGroup();

  private final ColumnSizingTable table = new ColumnSizingTable(false);

  private final JScrollPane tableScroll = new JScrollPane();

  private final TableBinder tableBinder = new TableBinder();

  private final JLabel tableLabel = new JLabel();

  private final JPanel tablePanel = new JPanel();

  private final JPanel headerPanel = new JPanel();

  private final JButton addButton = new JButton();

  private final JButton removeButton = new JButton();

  private final JPanel filler = new JPanel();

  private final JLabel usageLabel = new JLabel();

  private final JProgressBar usageBar = new JProgressBar();

  public DestinationPanel() {
    wireComponents();
  }

  public final ColumnSpec[] getRequiredKeys() {
    return KEYS;
  }

  public final void bind(ModelSet modelSet) {
    // The entry for modelKey must be a DestinationModel, and setModel rejects null before
    // bindModels runs.
    setModel((DestinationModel) modelSet.get(modelKey));
    bindModels(modelSet);
  }

  private void setModel(DestinationModel model) {
    Preconditions.requireNotNull(model);

    this.model = model;
  }

  /**
   * refreshEnabled runs for every source, so a model must already be bound.
   */
  public final void onModelChanged(ChangeSource source, ChangeEvent2 evt) {
    refreshEnabled();

    if (source == model) {
      updateTable();
      updateUsage();
    }
  }

  /**
   * With capacity 16 and 3 used, the bar reads "3/16" in the PrimaryOne colour. Once used reaches
   * 16, the colour switches to Warning.
   */
  private void updateUsage() {
    int maximum = model.getCapacity();
    int value = model.getUsedCount();

    usageBar.setMaximum(maximum);
    usageBar.setValue(value);

    usageBar.setString(new StringBuffer().append(value).append("/").append(maximum).toString());

    usageBar.setToolTipText(new StringBuffer().append(value).append(TextUtil.defaultIfNull(value, " trap destination")).append(" out of a possible ").append(maximum).append(TextUtil.defaultIfNull(maximum, " trap destination")).append(" are currently initialized.").toString());

    usageBar.setForeground((value < maximum) ? UiTheme.getColor("PrimaryOne") : UiTheme.getColor("Warning"));
  }

  private void updateButtons() {
    // While the model is unavailable, this method leaves both buttons as they were.
    if (model.isAvailable()) {
      addButton.setEnabled(model.canAdd());
      removeButton.setEnabled(model.canRemove());
    }
  }

  private void updateTable() {
    if (model.isAvailable()) {
      // The model is compared by reference, so the table model and selection model are swapped
      // only when the DestinationModel hands out a different one. Setting a table model on a
      // JTable rebuilds its columns.
      if (table.getModel() != model.getTableModel()) {
        table.setModel(model.getTableModel());
        table.setSelectionModel(model.getSelectionModel());
      }

      // Binding and column sizing run on every update, even when the table model is unchanged.
      tableBinder.bind(model, table);

      configureColumns();
    }
  }

  private void configureColumns() {
    // Columns 0, 2, 3 and 4 are sized here; column 1 is not. Column 4 passes 120 where the others
    // pass 0.
    table.fitRowHeight(4, true);

    table.autoSizeColumn(0, 0, 12, true);
    table.autoSizeColumn(2, 0, 12, true);
    table.autoSizeColumn(3, 0, 12, true);
    table.autoSizeColumn(4, 120, 12, true);
  }

  private void refreshEnabled() {
    boolean enabled = model.isAvailable();

    enabler.setAvailable(enabled);

    if (enabled)
      updateButtons();
  }

  /**
   * Re-enabling refreshes the buttons from the model, which therefore must be bound.
   */
  public final void setActive(boolean enabled) {
    super.setActive(enabled);
    enabler.setEnabled(enabled);

    if (enabled)
      updateButtons();
  }

  public final void dispose() {
    // The group is released before the superclass disposes the panel.
    enabler.release();
    super.dispose();
  }

  private void wireComponents() {
    enabler.add(table);
    enabler.add(tableLabel);
    enabler.add(tableScroll);
    enabler.add(tablePanel);
    enabler.add(addButton);
    enabler.add(removeButton);
    enabler.add(usageLabel);
    enabler.add(usageBar);

    // Every control starts unavailable until the model reports itself available.
    enabler.setAvailable(false);

    table.setPreferredScrollableViewportSize(new Dimension(100, 100));
    table.getTableHeader().setReorderingAllowed(false);
    table.setName("DestinationTable");

    tableLabel.setText("Configured Trap Destinations:");
    tableLabel.setDisplayedMnemonic('f');
    // The label's mnemonic moves focus to the table because of setLabelFor.
    tableLabel.setLabelFor(table);
    tableLabel.setName("DestinationsTableLabel");

    addButton.setText("Add Destination");
    addButton.setName("DestinationAddButton");
    addButton.addActionListener(this);
    addButton.setMnemonic('A');

    removeButton.setText("Remove Selected Destination");
    removeButton.setName("DestinationRemoveButton");
    removeButton.addActionListener(this);
    removeButton.setMnemonic('m');

    usageLabel.setText("Trap Destinations:");
    usageLabel.setLabelFor(usageBar);

    usageBar.setMinimumSize(new Dimension(100, 20));
    usageBar.setMinimum(0);
    usageBar.setStringPainted(true);
    usageBar.setString("- / -");
    usageBar.setName("DestinationUsageBar");

    tableScroll.setPreferredSize(new Dimension(60, 60));
    tableScroll.getViewport().add(table);

    tablePanel.setLayout(new GridBagLayout());

    tablePanel.add(addButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 12), 0, 0));

    tablePanel.add(removeButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    // The filler has the only horizontal weight in this row, so both buttons stay at the left.
    tablePanel.add(filler, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    headerPanel.setLayout(new GridBagLayout());

    headerPanel.add(tableLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(12, 12, 6, 12), 0, 0));

    // This blank panel takes the spare width so the usage label and bar sit at the right.
    headerPanel.add(new JPanel(), new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    headerPanel.add(usageLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(12, 12, 12, 6), 0, 0));

    headerPanel.add(usageBar, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(12, 6, 12, 12), 0, 0));

    setLayout(new GridBagLayout());

    add(headerPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    // The scroll pane is the only part with weight on both axes, so it receives all extra space.
    add(tableScroll, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 12, 6, 12), 0, 0));

    add(tablePanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(6, 12, 12, 12), 0, 0));
  }

  public final void actionPerformed(ActionEvent evt) {
    // Events from any other source are ignored.
    if (evt.getSource() == addButton)
      model.addDestination();
    else if (evt.getSource() == removeButton) {
      model.removeSelected();
    }
  }
}
