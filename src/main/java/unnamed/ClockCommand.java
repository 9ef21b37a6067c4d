package unnamed;

/**
 * Reads the terminal's clock and, when a time is set, writes it (hrSystemDate, 381) in the
 * terminal's own time zone.
 */
public final class ClockCommand extends ActionCommand {
    private final DateTimeSettings settings;
    private final TerminalClock clock;

    public ClockCommand(String name, Bus bus, CommandKey key, DateTimeSettings settings, TerminalClock clock) {
        super(name, bus, key);
        Preconditions.requireNotNull(settings, clock);
        this.settings = settings;
        this.clock = clock;
    }

    public final void reset(Transaction txn) {
        txn.add(clock.value.encode(readTarget()));
    }

    public final void apply(Object[] values) {
        try {
            clock.read((OctetStringValue) values[0]);
        } catch (DecodeException e) {
            addError(e.getFieldError());
        }
    }

    public final void sendUpdate(Transaction txn) {
        if (settings.getTimeSource() == 0) {
            return;
        }
        clock.value.setDateTime(new ZonedDate(settings.getTime2().date, clock.getTimeZone()));
        txn.add(clock.value.encode(writeTarget()));
    }
}
