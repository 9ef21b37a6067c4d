package unnamed;

// The value of the Background Block Errors metric of a radio link.
public interface BackgroundBlockErrors {
    long getLatency();
}
