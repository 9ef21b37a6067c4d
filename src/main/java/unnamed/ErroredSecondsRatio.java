package unnamed;

// The value of the Errored Seconds Ratio metric of a radio link.
public interface ErroredSecondsRatio {
    double getRate();
}
