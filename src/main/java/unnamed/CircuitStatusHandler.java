/*
 * Fetches a status name and a status code over a bus through a RadioLink that is given this object
 * as its first two arguments. encode adds two requests at the link's address, a message and an
 * integer. decode reads their replies in that order, using "Unknown" for an empty name and
 * StatusCode.DEFAULT when the code can't be mapped. Both decode and handleError publish their
 * result by firing a change and refreshing the view.
 */
package unnamed;

public final class CircuitStatusHandler extends ChannelModule
    implements Encodable, ReceivableItem
{

    private RadioLink statusHandler;

    public CircuitStatusHandler(String s, Bus bus, CommandKey commandKey, ViewContext context)
    {
        super(context);
        statusHandler = null;
        statusHandler = new RadioLink(this, this, bus, commandKey);
    }

    public final void updateIndex(int i)
    {
        statusHandler.setRetryCount(retryCount);
    }

    public final void setActive(boolean flag)
    {
        statusHandler.fastMode = flag;
    }

    public final void start()
    {
        statusHandler.start();
    }

    public final void stop()
    {
        statusHandler.stop();
    }

    public final void encode(Transaction transaction)
    {
        transaction.add(new Message(statusHandler.getAddress(), 306, 0));
        transaction.add(new IntegerObject(statusHandler.getAddress(), 308, 0));
    }

    /**
     * aobj[0] and aobj[1] must be the Message and IntegerObject replies to the two requests added
     * in encode, in the same order; any other order fails the casts.
     */
    public final void decode(Object aobj[])
    {
        Message message = (Message)aobj[0];
        String s = message.value;
        if(s == null || s.length() <= 0)
            s = "Unknown";
        IntegerObject codeObject = (IntegerObject)aobj[1];
        StatusCode status;
        try
        {
            status = StatusCode.fromCode(codeObject.value);
        }
        catch(Exception exception)
        {
            status = StatusCode.DEFAULT;
        }
        setDisplayName(s);
        statusCode = status;
        fireChanged();
        refreshView();
    }

    /**
     * On an error the name becomes "Unknown" and the code becomes null, unlike the DEFAULT
     * fallback that decode uses.
     */
    public final void handleError(Transaction transaction, Bus2 error)
    {
        setDisplayName("Unknown");
        statusCode = null;
        fireChanged();
        refreshView();
    }
}
