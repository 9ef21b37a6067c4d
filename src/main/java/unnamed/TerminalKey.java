package unnamed;

public final class TerminalKey implements Bus2 {
    private final String key;

    public TerminalKey(String key) {
        Preconditions.requireNotNull(key);
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }
}
