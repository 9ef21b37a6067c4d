package unnamed;

// Statistics of a range of values: the bounds of the scale, where the lowest and highest values
// lie on it as fractions, and the average.
public interface Summary {
    double getLowerBound();

    double getUpperBound();

    double getMinFraction();

    double getMaxFraction();

    double getAverage();
}
