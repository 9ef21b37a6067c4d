package unnamed;

// A report that gives the components shown for the values of a period.
public interface ComponentSet {
    // The component that shows the value under the key.
    DescribedComponent getComponent(String key);
}
