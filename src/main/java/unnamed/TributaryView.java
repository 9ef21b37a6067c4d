package unnamed;

/**
 * A tributary part: its tributaries by index and its descriptions, plain and protected.
 */
public interface TributaryView {
    int getChildCount();

    InterfaceType getTributary(int index);

    String getTributaryName(int index);

    String getDescription();

    String getProtectedDescription();
}
