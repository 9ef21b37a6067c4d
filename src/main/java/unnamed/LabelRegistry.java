/*
 * Buffers names for fields in a sorted map and copies them into a ValueStore on flush, in FieldId
 * order. put takes the name from the reply element that matches this registry's index and uses
 * "Unnamed" when it has no value. write sends the stored value for a field, and writeIndex sends
 * an empty request for the index. clear empties the buffer between batches.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class LabelRegistry
{

    public LabelRegistry(ValueStore store, int i)
    {
        // A TreeMap, so flush visits fields in their natural sort order.
        names = new TreeMap();
        Preconditions.requireNotNull(store);
        sink = store;
        index = i;
    }

    public final void clear()
    {
        names.clear();
    }

    public final void flush()
    {
        FieldId field;
        Set set;
        // Leaves the buffer intact; only clear empties it.
        for(Iterator iterator = (set = names.keySet()).iterator(); iterator.hasNext(); sink.setValue(field, (String)names.get(field)))
            field = (FieldId)iterator.next();

    }

    public final void put(FieldId field, Object values[])
    {
        CapabilityRef ref;
        store(field, nameOf((Message)(ref = PacketWriter.findObjectById(values, index))));
    }

    private void store(FieldId field, String s)
    {
        // With assertions enabled, putting a field twice before clear fails. With assertions
        // disabled, the later name replaces the earlier one.
        if(!$assertionsDisabled && names.containsKey(field))
        {
            throw new AssertionError();
        } else
        {
            names.put(field, s);
            return;
        }
    }

    private static String nameOf(Message message)
    {
        String s;
        if((s = message.value) == null)
            return "Unnamed";
        else
            return s;
    }

    public final void write(PacketWriter writer, FieldId field)
    {
        // Writes the value held by the store, not the buffered name, so names that were put but
        // not flushed are not sent.
        writer.writeString(index, sink.getValue(field));
    }

    public final void writeIndex(PacketWriter writer)
    {
        writer.sendEmpty(index);
    }

    private final ValueStore sink;
    private final SortedMap names;
    private final int index;
    public static final boolean $assertionsDisabled = !(unnamed.LabelRegistry.class$Ms == null ? (unnamed.LabelRegistry.class$Ms = unnamed.LabelRegistry.class) : unnamed.LabelRegistry.class$Ms).desiredAssertionStatus();
    public static Class class$Ms;
    private static Class class$(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(classnotfoundexception);
        }
    }

}
