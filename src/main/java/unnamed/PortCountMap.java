/*
 * Holds non-negative counts keyed by modulation for one capacity type of PortFeatureMap. putCount
 * adds a key once, getKeys copies the keys into a fresh array, and getCount reads a count, giving
 * zero for an absent key.
 */
package unnamed;

public final class PortCountMap
{

    /**
     * Keys are modulations, values are <tt>Integer</tt>s.
     */
    private final ObjectMap counts;

    /**
     * This follows PortFeatureMap's assertion status rather than this class's own.
     */
    public static final boolean assertionsEnabled =
        !( (PortFeatureMap.classRef == null ? (PortFeatureMap.classRef = PortFeatureMap.class) : PortFeatureMap.classRef)
            .desiredAssertionStatus() );

    private PortCountMap()
    {
        counts = new LinkedObjectMap();
    }


    public final void putCount(Modulation attr, int count)
    {
        // These three checks run only when PortFeatureMap's assertions are enabled. In that case a
        // null key, a negative count or a second put for the same key all fail.
        if ( !assertionsEnabled && attr == null )
            throw new AssertionError();

        if ( !assertionsEnabled && count < 0 )
            throw new AssertionError();

        if ( !assertionsEnabled && counts.containsKey(attr) )
            throw new AssertionError();

        counts.put( attr, new Integer(count) );
    }

    public final Modulation[] getKeys()
    {
        // The array is sized from the map first, so the loop fills each slot in the map's
        // iteration order.
        final Modulation[] keys = new Modulation[ counts.size() ];
        int i = 0;
        for(
            ObjectIterator i2 = counts.keys();
            i2.hasNext();
            keys[i++] = (Modulation)i2.next()
        );
        return keys;
    }

    /**
     *
     * @return Zero if the key is not in the counts.
     */
    public final int getCount(Modulation attr) {
        if ( !counts.containsKey(attr) ) {
            return 0;
        } else {
            Integer index = (Integer)counts.get(attr);
            return index;
        }
    }

    /**
     * The argument is ignored; PortFeatureMap calls this constructor with null.
     */
    public PortCountMap(Object x0)
    {
        this();
    }
}
