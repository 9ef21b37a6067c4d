package unnamed;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

/**
 * The modem of each channel of a link: its capacity (the models) and its modulation (the options),
 * as its unit's CapacityModulation holds them. A channel's combo models are made again when its
 * values change.
 */
public final class ModemModel extends AbstractItem {
    private final CapacityModulation first;
    private final CapacityModulation second;
    private final ComboBoxModel[] models = new ComboBoxModel[2];
    private final ComboBoxModel[] options = new ComboBoxModel[2];

    // The second is null for a link of one channel.
    public ModemModel(ViewContext context, CapacityModulation first, CapacityModulation second) {
        super(context);
        Preconditions.requireNotNull(first);
        this.first = first;
        this.second = second;
        addDependency(first);
        observe(first);
        if (second != null) {
            addDependency(second);
            observe(second);
        }
    }

    public boolean hasFirstSlot() {
        return true;
    }

    public boolean hasSecondSlot() {
        return second != null;
    }

    public synchronized ComboBoxModel getModels(ModemSlot slot) {
        CapacityModulation modem = slot == ModemSlot.FIRST ? first : second;
        int i = slot.ordinal();
        if (models[i] == null || models[i].getSelectedItem() != modem.getCapacity()) {
            models[i] = new DefaultComboBoxModel(new Object[] { modem.getCapacity() });
        }
        return models[i];
    }

    public synchronized ComboBoxModel getOptions(ModemSlot slot) {
        CapacityModulation modem = slot == ModemSlot.FIRST ? first : second;
        int i = slot.ordinal();
        if (options[i] == null || !modem.getModulation().equals(options[i].getSelectedItem())) {
            options[i] = new DefaultComboBoxModel(new Object[] { modem.getModulation() });
        }
        return options[i];
    }

    public void onChange(ChangeEvent2 event) {
        if (event.getSource() == first || event.getSource() == second) {
            fireChanged();
        }
    }
}
