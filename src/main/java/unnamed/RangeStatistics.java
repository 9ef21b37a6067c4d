/*
 * Describes a range of values within fixed bounds, with its minimum, maximum and average, plus a
 * second such set for event values. The full constructor clamps both minimum/maximum pairs into
 * their bounds, and aggregate merges several instances into one, as HistoryView does for columns
 * sharing one pixel. The fraction getters place the clamped minimum and maximum on a 0 to 1 scale
 * within the bounds, which HistoryView turns into bar heights. One static formatter, shared by all
 * callers, rounds to at most one decimal.
 */
package unnamed;

import java.text.DecimalFormat;

public final class RangeStatistics implements Aggregatable, Summary {
    private static DecimalFormat formatter = new DecimalFormat();
    public double minClamped;
    public double maxClamped;
    public double lowerBound;
    public double upperBound;
    public double average;
    private double minEvent;
    private double maxEvent;
    private double eventLower;
    private double eventUpper;
    private double sampleAverage;

    public RangeStatistics() {
        minClamped = 0D;
        maxClamped = 0D;
        lowerBound = 0D;
        upperBound = 0D;
        average = 0D;
        minEvent = 0D;
        maxEvent = 0D;
        eventLower = 0D;
        eventUpper = 0D;
        sampleAverage = 0D;
    }

    /**
     * Bounds must not be inverted. Minimum and maximum are clamped into them, e.g. bounds 0 to 100
     * turn min -5 into 0 and max 120 into 100.
     */
    public RangeStatistics(double min, double max, double lowerBound, double upperBound, double rangeAverage, double minEvent, double maxEvent, double eventLower, double eventUpper, double sampleAverage) {
        minClamped = 0D;
        maxClamped = 0D;
        this.lowerBound = 0D;
        this.upperBound = 0D;
        average = 0D;
        this.minEvent = 0D;
        this.maxEvent = 0D;
        this.eventLower = 0D;
        this.eventUpper = 0D;
        this.sampleAverage = 0D;

        Preconditions.checkArgument(lowerBound <= upperBound, "Lower bound above upper bound");

        double min1 = Math.min(upperBound, Math.max(lowerBound, min));
        double max1 = Math.max(lowerBound, Math.min(upperBound, max));
        // After clamping these checks fail only for NaN input, since Math.min and Math.max return
        // NaN for it and every comparison with NaN is false.
        Preconditions.checkState(min1 >= lowerBound && min1 <= upperBound, "Minimum out of range");
        Preconditions.checkState(max1 >= lowerBound && max1 <= upperBound, "Maximum out of range");

        minClamped = min1;
        maxClamped = max1;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        average = rangeAverage;

        // Event values are clamped the same way but get no range check afterwards.
        Preconditions.checkArgument(eventLower <= eventUpper, "Event lower bound above upper bound");

        double min2 = Math.min(eventUpper, Math.max(eventLower, minEvent));
        double max2 = Math.max(eventLower, Math.min(eventUpper, maxEvent));

        this.minEvent = min2;
        this.maxEvent = max2;
        this.eventLower = eventLower;
        this.eventUpper = eventUpper;
        this.sampleAverage = sampleAverage;
    }

    /**
     * An empty array gives null and a single element is returned itself, not a copy. Otherwise
     * both pairs of bounds come from the first element, with the smallest minimums, the largest
     * maximums and the plain mean of the averages, e.g. averages 10 and 30 give 20. Every element
     * must be a RangeStatistics.
     */
    public final Aggregatable aggregate(Aggregatable[] array) {
        int amount = array.length;
        if (amount < 1)
            return null;
        if (amount < 2)
            return array[0];

        RangeStatistics combined = new RangeStatistics();
        RangeStatistics first = (RangeStatistics) array[0];
        double totalAverage = first.average;
        double totalEventAverage = first.sampleAverage;
        double maxAverage = first.maxClamped;
        double maxEventAverage = first.maxEvent;
        double minAverage = first.minClamped;
        double minEventAverage = first.minEvent;

        combined.upperBound = first.upperBound;
        combined.lowerBound = first.lowerBound;
        combined.eventUpper = first.eventUpper;
        combined.eventLower = first.eventLower;

        for (int index = 1; index < amount; index++) {
            RangeStatistics next = (RangeStatistics) array[index];
            totalAverage += next.average;
            totalEventAverage += next.sampleAverage;
            maxAverage = Math.max(maxAverage, next.maxClamped);
            maxEventAverage = Math.max(maxEventAverage, next.maxEvent);
            minAverage = Math.min(minAverage, next.minClamped);
            minEventAverage = Math.min(minEventAverage, next.minEvent);
        }

        combined.average = totalAverage / amount;
        combined.sampleAverage = totalEventAverage / amount;
        combined.minClamped = minAverage;
        combined.minEvent = minEventAverage;
        combined.maxClamped = maxAverage;
        combined.maxEvent = maxEventAverage;
        return combined;
    }

    public final double getLowerBound() {
        return lowerBound;
    }

    public final double getUpperBound() {
        return upperBound;
    }

    /**
     * Position of the clamped minimum within the bounds, e.g. 25 in 0 to 100 gives 0.25.
     */
    public final double getMinFraction() {
        return (minClamped - lowerBound) / (upperBound - lowerBound);
    }

    public final double getMaxFraction() {
        return (maxClamped - lowerBound) / (upperBound - lowerBound);
    }

    public final double getAverage() {
        return average;
    }

    public static DecimalFormat getFormatter() {
        return formatter;
    }

    static {
        // At least one integer digit and at most one fraction digit, e.g. 3.14 as 3.1 and 2.0 as
        // 2.
        formatter.applyPattern("#0.#");
        formatter.setMaximumFractionDigits(1);
    }
}
