package unnamed;

// The value of the Background Block Errors Ratio metric of a radio link.
public interface BackgroundBlockErrorsRatio {
    double getAverage();
}
