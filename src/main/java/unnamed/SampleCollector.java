/*
 * Gathers alarm I/O rows through a Controller that is built around this collector. addColumns asks
 * for a name and an alarm I/O value per row. addRow turns each reply into an AlarmIoRow.
 * finishRows publishes the accumulated list, marks the data received and fires a change. Start,
 * stop, retry count and fast mode are all passed on to the controller.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SampleCollector extends AbstractCollector implements Pollable
{
	private AlarmIoRow[] rows;
	private final List list = new ArrayList();
	private Controller controller = null;

	public SampleCollector(String name, Bus connector, CommandKey connection, ViewContext viewContext)
	{
	    super(viewContext);
        // receiver is the inherited field; this collector is passed in as the controller's row
        // callback.
        this.controller = new Controller(this, receiver, connector, connection);		
	}

	public final void setRetryCount(int count)
	{
		// applies the inherited setting; the argument is not used
		this.controller.setRetryCount(retryCount);
	}

	public final void setActive(boolean active)
	{
		this.controller.fastMode = active;
	}

	public final void onStart()
	{
		this.controller.start();
	}

	public final void onStop()
	{
		this.controller.stop();
	}

	public final void addColumns(Transaction transaction)
	{
		// Requests one name and one alarm I/O value per row, which addRow reads as row[0] and
		// row[1].
		transaction.add(new Message(controller.getAddress(), 0x50 /* 80 */, 0));		//Name
		transaction.add(new IntegerObject(controller.getAddress(), 0x54 /* 84 */, 0));	//Alarm I/O
	}

	public final void addRow(Object[] row)
	{
		Capability channel = ((CapabilityRef)row[0]).capability;
		int index;
		// the first row starts a new listing
        if ((index = channel.getIndex()) == 1)
		{
            // The list survives finishRows, so only a row with index 1 starts a fresh listing.
            this.list.clear(); 
		}
		AlarmIoRow r = new AlarmIoRow();
		Message name = (Message)row[0];
		try 
		{
			r.setName(name.value);
		} 
		catch (IllegalArgumentException ie) 
		{
			// When setName rejects the name, the name is cut to its first 32 characters and set
			// again.
			r.setName(name.value.substring(0, 32));
		}

	    IntegerObject alarmIO = (IntegerObject)row[1];
	    try 
	    {
	    	// A code that fromCode cannot map throws, and the row is still added.
	    	AlarmIoCondition condition = AlarmIoCondition.fromCode(alarmIO.value);
	    	
			r.setCondition(condition);
		} 
	    catch (Exception e) 
	    {
	    	// leave the condition unset
		}
	    
		list.add(r);
	}

	public final void finishRows()
	{
		// Copies the list into a new array, so a later listing does not change rows that were
		// already published.
		this.rows = new AlarmIoRow[this.list.size()];
		for(int s = 0; s < this.list.size(); s++)
		{
			final AlarmIoRow row = (AlarmIoRow)this.list.get(s);
			this.rows[s] = row;
		}
		this.setRows(this.rows);

		// The data is marked as received before listeners are told about the change.
		this.markReceived();
		this.fireChanged();
	}
}
