package unnamed;

// What a poll of the terminal's bus found: the bus's state.
public final class PollResult {
    public final BusState state;

    public PollResult(BusState state) {
        this.state = state;
    }
}
