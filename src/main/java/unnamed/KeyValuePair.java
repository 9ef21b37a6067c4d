/*
 * Abstract holder of a public, mutable key and value. toString prints "key=value" through
 * getValue, so a subclass that overrides getValue changes the printed text too.
 */
package unnamed;


public abstract class KeyValuePair
{
    public Object key;
    public Object value;

    public KeyValuePair(final Object key_, final Object value_)
    {
        super();

        key = key_;
        value = value_;
    }

    public final Object getKey()
    {
        return key;
    }

    public Object getValue()
    {
        return value;
    }


    public String toString()
    {
        return key + "=" + getValue();
    }
}
