/*
 * Type-safe set of three duplex settings, each a shared constant pairing a display label with an
 * integer code; fromValue maps a code back to its constant.
 */
package unnamed;

public final class DuplexMode
{

    private DuplexMode(String string, int i)
    {
        assert string != null;
        label = string;
        value = i;
    }

    public final String toString()
    {
        return label;
    }

    public static DuplexMode fromValue(int value)
    {
        switch(value)
        {
        case 1: // '\001'
            return HALF;

        case 0: // '\0'
            return AUTO;

        case 2: // '\002'
            return FULL;
        }
        // Every code other than 0, 1 or 2 ends here, so fromValue(5) throws
        // IllegalArgumentException with 5 in the message.
        String msg = (new StringBuffer("'EthernetPortDuplex '")).append(value).append("' not supported").toString();
        throw new IllegalArgumentException(msg);
    }

    public static final DuplexMode AUTO = new DuplexMode("Auto", 0);
    public static final DuplexMode HALF = new DuplexMode("Half", 1);
    public static final DuplexMode FULL = new DuplexMode("Full", 2);
    public final String label;
    public final int value;

}
