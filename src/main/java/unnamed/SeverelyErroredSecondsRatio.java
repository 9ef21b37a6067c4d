package unnamed;

// The value of the Severely Errored Seconds Ratio metric of a radio link.
public interface SeverelyErroredSecondsRatio {
    double getPeak();
}
