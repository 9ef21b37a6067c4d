package unnamed;

// Whether an auxiliary port carries the terminal's management traffic.
public enum PortState {
    DISABLED, ENABLED
}
