package unnamed;

/**
 * The signal types a part of the terminal can carry.
 */
public interface SignalTypeProvider {
    SignalType[] getSignalTypes();
}
