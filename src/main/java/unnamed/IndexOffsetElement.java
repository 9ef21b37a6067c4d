/*
 * Reads and writes a backplane id through object 757. sendUpdate writes the current id code from
 * the BackplaneSource, reset queues a read, and apply decodes the reply back into the source and
 * completes the command.
 */
package unnamed;

public final class IndexOffsetElement extends ActionCommand
{

    public IndexOffsetElement(String s, Bus bus, CommandKey key, BackplaneSource source)
    {
        super(s, bus, key);
        state = source;
    }

    public final void sendUpdate(Transaction tx)
    {
        IntegerObject request;
        (request = new IntegerObject(writeTarget(), 757, 0)).value = state.getBackplaneId().code;
        tx.add(request);
    }

    public final void reset(Transaction tx)
    {
        tx.add(new IntegerObject(readTarget(), 757, 0));
    }

    public final void apply(Object values[])
    {
        int i;
        // Expects the first reply element to be the IntegerObject queued by reset.
        state.setBackplaneId(BackplaneId.fromCode(i = ((IntegerObject)values[0]).value));
        complete();
    }

    private final BackplaneSource state;
}
