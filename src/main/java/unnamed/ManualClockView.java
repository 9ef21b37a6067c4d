package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * An NPC's clock: the source the terminal's clock follows now with its switch count, and the manual
 * choice of a source (ControlPanel), which the unit offers only while it reports the choice
 * available.
 */
public final class ManualClockView extends AbstractView implements TitledView {
    private static final NpcClockSource[] SOURCES = { NpcClockSource.NCC, NpcClockSource.NPC };
    private final ControlPanel clock;
    private final JPanel panel = new JPanel(new GridBagLayout());
    private final JLabel online = new JLabel();
    private final JLabel switches = new JLabel();
    private final JCheckBox manual = new JCheckBox("Manual clock source:");
    private final JComboBox source = new JComboBox(SOURCES);
    private boolean showing = false;

    public ManualClockView(ControlPanel clock, ViewContext context) {
        super(context);
        Preconditions.requireNotNull(clock);
        this.clock = clock;
        addDependency(clock, true);
        observe(clock);
        online.setName("clockSourceLabel");
        manual.setName("manualClockBox");
        source.setName("manualClockSource");
        panel.add(new JLabel("Online clock source:"), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 6, 12), 0, 0));
        panel.add(online, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 6, 0), 0, 0));
        panel.add(new JLabel("Clock switches:"), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 6, 12), 0, 0));
        panel.add(switches, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 6, 0), 0, 0));
        panel.add(manual, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 12), 0, 0));
        panel.add(source, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        ActionListener choose = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (!showing) {
                    clock.setSelection(manual.isSelected() ? new ClockSelection((NpcClockSource) source.getSelectedItem(), true) : ClockSelection.NONE);
                    show();
                }
            }
        };
        manual.addActionListener(choose);
        source.addActionListener(choose);
        show();
    }

    public final String getTitle() {
        return "Clock";
    }

    public final JComponent getComponent() {
        return panel;
    }

    public final void onChange(ChangeEvent2 event) {
        super.onChange(event);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                show();
            }
        });
    }

    private void show() {
        showing = true;
        online.setText(clock.getState().name);
        switches.setText(Integer.toString(clock.getCount()));
        ClockSelection selection = clock.getSelection();
        manual.setSelected(selection.enabled);
        if (selection.source != NpcClockSource.NONE) {
            source.setSelectedItem(selection.source);
        }
        manual.setEnabled(clock.isActive());
        source.setEnabled(clock.isActive() && selection.enabled);
        showing = false;
    }
}
