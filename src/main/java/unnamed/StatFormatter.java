package unnamed;

import java.text.DecimalFormat;
import java.text.FieldPosition;

// Formats statistics with a pattern; a value closer to 0 than the threshold shows as 0.
public final class StatFormatter extends DecimalFormat {
    private final double threshold;

    public StatFormatter(String pattern, double threshold) {
        super(pattern);
        this.threshold = threshold;
    }

    public StringBuffer format(double value, StringBuffer result, FieldPosition position) {
        return super.format(Math.abs(value) < threshold ? 0D : value, result, position);
    }
}
