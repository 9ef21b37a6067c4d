package unnamed;

/**
 * The components a load built, and the error that kept others out (null when there was none).
 */
public final class LoadResult {
    public final ChannelState[] states;
    public final String error;

    public LoadResult(ChannelState[] states, String error) {
        Preconditions.requireNotNull(states);
        this.states = states;
        this.error = error;
    }
}
