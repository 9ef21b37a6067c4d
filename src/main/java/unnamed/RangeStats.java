/*
 * Holds a minimum, maximum and average, and merges several such records into one. The bound and
 * fraction accessors always return 0, getAverage returns the stored average, and getFormat hands
 * out one shared formatter.
 */
package unnamed;

public final class RangeStats implements Aggregatable, Summary {
  public double minimum, maximum, average;

  public RangeStats(double min, double max, double average) {
    this.minimum = min;
    this.maximum = max;
    this.average = average;
  }

  /**
   * Takes the smallest minimum, the largest maximum and the unweighted mean of the averages; for
   * example, (1,5,2) and (3,9,4) give (1,9,3). The array must be non-empty and hold only
   * RangeStats.
   */
  public final Aggregatable aggregate(Aggregatable[] statistics) {
    RangeStats first;
    double min = (first = (RangeStats)statistics[0]).minimum;
    double max = first.maximum;
    double avg = first.average;
    for (int i = 1; i < statistics.length; i++) {
      RangeStats other = (RangeStats)statistics[i];
      min = Math.min(min, other.minimum);
      max = Math.max(max, other.maximum);
      avg += other.average;
    }
    return new RangeStats(min, max, avg/(double)statistics.length);
  }

  public final double getMinFraction() {
    return 0.0;
  }

  public final double getMaxFraction() {
    return 0.0;
  }

  public final double getUpperBound() {
    return 0.0;
  }

  public final double getLowerBound() {
    return 0.0;
  }

  public final double getAverage() {
    return this.average;
  }

  public static StatFormatter getFormat() {
    return FORMAT;
  }

  private static StatFormatter FORMAT = new StatFormatter("0.00E0", 1e-13);
}
