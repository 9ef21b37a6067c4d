package unnamed;

// Reads a unit's tributary type: the type of its first tributary (object 102, tribConfigType).
public final class TrendListener extends ActionCommand {
    private final Trend trend;

    public TrendListener(String name, Bus bus, CommandKey key, Trend trend) {
        super(name, bus, key);
        Preconditions.requireNotNull(trend);
        this.trend = trend;
    }

    public final void reset(Transaction transaction) {
        transaction.add(new IntegerObject(readTarget(), 102, 1));
    }

    public final void apply(Object[] values) {
        int code = ((IntegerObject) values[0]).value;
        try {
            trend.setType(SignalType.fromCode(code));
        } catch (IllegalArgumentException e) {
            reportInvalidValue("Tributary type", "Unknown (" + code + ")", trend.getType().toString());
        }
        complete();
    }
}
