package unnamed;

/**
 * The configured number of connections of a ring.
 */
public interface ConnectionCounter extends Observable, Displayable {
    int getCount();

    void setCount(int count);
}
