package unnamed;

/**
 * A unit of the terminal that can describe itself to a Describer.
 */
public interface Component2 extends Describable {
    void describeTo(Describer describer);

    Describable asDescribable();
}
