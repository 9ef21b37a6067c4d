package unnamed;

/**
 * The tributaries of a DAC as TributaryPanel shows them: the data rate of the whole unit (the
 * selected tributary type), the types the unit offers, and each tributary's name, commissioned
 * state and mapping. TributaryModel reads and writes them; an edit is kept until Commit all.
 */
public final class Display extends StatefulTableModel implements DataUnit, Port {
    public SignalType selected = null;
    private SignalType[] offered = new SignalType[0];
    private TributaryConfig[] tributaries = new TributaryConfig[0];

    public Display(ViewContext context) {
        super(context);
    }

    public final synchronized SignalType getDataRate() {
        return selected == null ? SignalType.E1 : selected;
    }

    // Set while a read goes on; the read's end tells the views.
    public final synchronized void setDataRate(SignalType rate) {
        selected = rate;
    }

    public final synchronized TributaryConfig[] getTributaries() {
        return tributaries;
    }

    public final synchronized void setTributaries(TributaryConfig[] read) {
        tributaries = read;
    }

    // The tributaries the terminal answered for: up to the highest number read.
    public final synchronized int getTributaryCount() {
        int count = 0;
        for (int i = 0; i < tributaries.length; i++) {
            if (tributaries[i].number > 0) {
                count = i + 1;
            }
        }
        return count;
    }

    // As a port block (a DAC 155oM's channel editor shows it): its tributaries, all in one group.
    public final int getPortCount() {
        return getTributaryCount();
    }

    public final SignalType getSignalType() {
        return getDataRate();
    }

    public final int getPortsPerSlot() {
        return Math.max(1, getPortCount());
    }

    public final synchronized SignalType[] getTributaryTypes() {
        return offered;
    }

    public final void setTributaryTypes(SignalType[] types) {
        synchronized (this) {
            offered = types;
        }
        fireChanged();
    }

    public final void setSelected(SignalType type) {
        synchronized (this) {
            if (type == selected) {
                return;
            }
            selected = type;
        }
        notifyChanged(true);
    }

    public final synchronized boolean isCommissioned(int row) {
        return tributaries[row].commissioned;
    }

    public final void setCommissioned(int row, boolean commissioned) {
        synchronized (this) {
            tributaries[row].commissioned = commissioned;
        }
        notifyChanged(true);
    }

    public final synchronized String getName(int row) {
        return tributaries[row].name;
    }

    // A name longer than the terminal holds is refused.
    public final void setName(int row, String name) {
        synchronized (this) {
            try {
                tributaries[row].setName(name);
            } catch (IllegalArgumentException e) {
                throw new InvalidSettingException(e.getMessage());
            }
        }
        notifyChanged(true);
    }

    public final synchronized MappingType getMapping(int row) {
        return tributaries[row].mode;
    }

    public final void setMapping(int row, MappingType mode) {
        synchronized (this) {
            tributaries[row].mode = mode;
        }
        notifyChanged(true);
    }
}
