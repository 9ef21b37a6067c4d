package unnamed;

// The type of a unit's tributaries (the first tributary's type is the unit's), as TrendListener reads it.
public final class Trend extends StatefulTableModel {
    private SignalType type = SignalType.UNKNOWN;

    public Trend(ViewContext context) {
        super(context);
    }

    public final synchronized SignalType getType() {
        return type;
    }

    public final synchronized void setType(SignalType type) {
        Preconditions.requireNotNull(type);
        this.type = type;
    }
}
