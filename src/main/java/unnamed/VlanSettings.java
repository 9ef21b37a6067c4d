package unnamed;

import java.util.Arrays;

// The capacity of each ethernet channel, from 0 to a limit of signals of one type; channel 1 is
// stored at index 0.
public final class VlanSettings extends StatefulTableModel {
    private final int[] capacities;
    private final int limit;
    private final SpeedSelector signalType;

    public VlanSettings(ViewContext context, int channels, int limit, SpeedSelector signalType) {
        super(context);
        Preconditions.requireNotNull(signalType);
        capacities = new int[channels];
        this.limit = limit;
        this.signalType = signalType;
        addDependency(signalType, true);
        observe(signalType, true);
        fillDefaults();
    }

    public SignalType getSignalType() {
        return signalType.getSpeed();
    }

    public SignalType[] getSignalTypes() {
        return signalType.getSpeeds();
    }

    public void setSignalType(SignalType type) {
        signalType.setSpeed(type);
    }

    public int getMaxCapacity() {
        return capacities.length;
    }

    public int getLimit() {
        return limit;
    }

    public int capacityAt(int index) {
        return capacities[index];
    }

    public Object speedFor(int index) {
        return new Integer(capacities[index]);
    }

    public void setCapacity(int index, int capacity) {
        if (capacity < 0 || capacity > limit) {
            throw new IllegalArgumentException("Capacity " + capacity + " is outside 0 to " + limit);
        }
        if (capacities[index] != capacity) {
            capacities[index] = capacity;
            notifyChanged(true);
        }
    }

    // Back to the first channel at capacity 1 and the others at 0; the change is still to be written.
    public void reset() {
        fillDefaults();
        notifyChanged(true);
    }

    private void fillDefaults() {
        Arrays.fill(capacities, 0);
        if (capacities.length > 0) {
            capacities[0] = Math.min(1, limit);
        }
    }
}
