package unnamed;

// The value of the Severely Errored Seconds metric of a radio link.
public interface SeverelyErroredSeconds {
    long getRetries();
}
