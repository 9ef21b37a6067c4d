package unnamed;

// The value of the Available Seconds metric of a radio link.
public interface AvailableSeconds {
    long getHits();
}
