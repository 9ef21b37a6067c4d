package unnamed;

/**
 * Maps the supported capacities, together with their modulations, to
 * indexes.
 */
public interface ResourceMapping extends ResourceListener {

    public Capacity[] getSupportedTypes();

    /**
     * @param capacity a supported capacity
     * @return the modulations available for the capacity
     */
    public Modulation[] getAttributesFor(Capacity capacity);

    /**
     * capacity should be one of getSupportedTypes(), and modulation one that getAttributesFor()
     * returns for it.
     */
    public int getIndex(Capacity capacity, Modulation modulation);

}
/* vim: set et ai ts=4 sw=4: */
