/*
 * Table model that keeps, for each capacity type, a PortCountMap of counts per modulation.
 * setFeatureCount creates a type's counts on first use, stores the count and signals a change, and
 * clearPorts drops everything and also signals. The read methods differ on an unknown type:
 * getIndex answers 0, getAttributesFor throws IllegalArgumentException, and getSupportedTypes
 * leaves it out.
 */
package unnamed;

public final class PortFeatureMap extends StatefulTableModel
        implements ResourceMapping, FeatureCounts
{

    /**
     * Keys are capability types, values are their PortCountMaps.
     */
    private final ObjectMap portMap = new LinkedObjectMap();

    public PortFeatureMap(ViewContext f)
    {
        super(f);
    }

    private static boolean alwaysTrue()
    {
        return true;
    }

    public final Capacity[] getSupportedTypes()
    {
        // Keys are copied into an array sized from the map, one entry per stored type.
        final Capacity types[] = new Capacity[ portMap.size() ];
        int i = 0;
        for( ObjectIterator i2 = portMap.keys();
             i2.hasNext();
             types[i++] = (Capacity) i2.next() );

        return types;
    }

    public final Modulation[] getAttributesFor(Capacity cbitmap)
    {
        // With create false, an unknown type throws IllegalArgumentException instead of being
        // added.
        final PortCountMap featureMap = getOrCreateCounts( cbitmap, false );
        return featureMap.getKeys();
    }

    public final int getIndex(Capacity cbitmap, Modulation id)
    {
        // Checked first so that reading never creates counts. After setFeatureCount(a, m, 3),
        // getIndex(a, m) is 3, while getIndex(b, m) and getIndex(a, n) are 0.
        if( !hasPort(cbitmap) )
        {
            return 0;
        } else
        {
            final PortCountMap featureMap = getOrCreateCounts( cbitmap, false );
            return featureMap.getCount(id);
        }
    }

    public final void clearPorts()
    {
        portMap.clear();
        notifyChanged(true);
    }

    public final void setFeatureCount(Capacity cbitmap, Modulation id, int count)
    {
        // A null type or modulation is rejected first. A negative count then throws before any
        // counts are created.
        Preconditions.requireNotNull(cbitmap, id);

        if( count < 0 )
        {
            throw new IllegalArgumentException();
        } else
        {
            final PortCountMap featureMap = getOrCreateCounts( cbitmap, true );
            // Setting the same modulation twice for one type trips PortCountMap's duplicate check
            // when assertions are enabled.
            featureMap.putCount(id, count);
            notifyChanged(true);
            return;
        }
    }

    public final boolean updateReady()
    {
        return alwaysTrue();
    }

    /**
     * Returns the counts kept for the given type, creating them when
     * <tt>create</tt> is set.
     */
    private PortCountMap getOrCreateCounts(
        Capacity cbitmap,
        boolean create
    )
    {

        if ( !PortFeatureMap.assertionsEnabled && cbitmap == null )
            throw new AssertionError();

        boolean hasPort = hasPort(cbitmap);
        // With create false the type must already be present.
        if( !hasPort && !create )
            throw new IllegalArgumentException();

        PortCountMap featureMap = null;
        if( hasPort )
        {
            featureMap = (PortCountMap)portMap.get(cbitmap);
        } else
        {
            featureMap = new PortCountMap(null);
            portMap.put(cbitmap, featureMap);
        }

        return featureMap;
    }

    private boolean hasPort(Capacity cbitmap)
    {
        return portMap.containsKey(cbitmap);
    }

    public static Class classForName(String s) {
        Class c;
        try {
            c = Class.forName(s);
        }
        catch(ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
        return c;
    }

    public static Class classRef;

    /**
     * PortCountMap also reads this, so both classes follow this class's assertion setting.
     */
    public static final boolean assertionsEnabled =
        !( (classRef == null ? (classRef = PortFeatureMap.class) : classRef)
            .desiredAssertionStatus() );

}
