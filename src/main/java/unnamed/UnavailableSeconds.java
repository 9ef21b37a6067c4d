package unnamed;

// The value of the Unavailable Seconds metric of a radio link.
public interface UnavailableSeconds {
    long getMisses();
}
