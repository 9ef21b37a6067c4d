package unnamed;

// The value of the Elapsed Seconds metric of a radio link.
public interface ElapsedSeconds {
    long getTotal();
}
