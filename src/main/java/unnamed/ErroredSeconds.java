package unnamed;

// The value of the Errored Seconds metric of a radio link.
public interface ErroredSeconds {
    long getErrors();
}
