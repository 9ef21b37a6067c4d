/*
 * Fetches one row of details for each address the base class reports, through one RadioLink per
 * address. reload rebuilds the link map and the pending set together. Each RowListener encodes its
 * row's request and decodes the reply into updateRow. rowDone then fires fireLoaded once the last
 * pending address has answered, and fireUpdated for every answer after that. Retry count and fast
 * mode are copied into each link when it is created, and can also be pushed to the existing links
 * later.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Retrieves one row of details per address.
 */
public final class ConnectionCollection extends AbstractRecordSet
{
	/**
	 * Row retrievers indexed by address.
	 */
	private HashMap rowListeners =  new HashMap();
	
	/**
	 * Underlying network connector.
	 */
	private Bus source;
	
	/**
	 * Underlying session context.
	 */
	private CommandKey context;
	/**
	 * May be null. When present, it becomes a dependency and decides in isEditable whether
	 * restricted rows request the fourth column.
	 */
	private final Owner owner;

	
	/**
	 * Addresses whose rows have not been received yet.
	 */
	private Set pending;
	
	/**
	 * Creates a {@link ConnectionCollection} with the specified properties.
	 */
	public ConnectionCollection(final ViewContext globals, final Bus source, final CommandKey allocator, ChannelState state, Owner owner)
	{
		super(globals, state);
		this.source = source;
		this.context = allocator;
		this.owner = owner;
		if(this.owner != null)
		{
			this.addDependency(this.owner);
		}
		this.setFlags(true, false);
	}

	/**
	 * Reaches only the links currently in the map. Links created by a later reload take the
	 * inherited retryCount in createRow instead.
	 */
	public final void setRetryCount(final int index)
	{
		Collection col = rowListeners.values();
		Iterator iterator = col.iterator();
		while(iterator.hasNext())
		{
			final RadioLink next = (RadioLink)iterator.next();
			next.setRetryCount(index);
		}
	}

	
	/**
	 * Like setRetryCount, this changes only the existing links. New links copy the inherited
	 * fastMode.
	 */
	public final void setActive(final boolean flag)
	{
		final Iterator iterator = this.rowListeners.values().iterator();
		while(iterator.hasNext())
		{
			final RadioLink next = (RadioLink)iterator.next();
			next.fastMode = flag;
		}	
	}

	
	public final void start()
	{
		Collection col = rowListeners.values();
		Iterator iterator = col.iterator();
		while(iterator.hasNext())
		{
			final RadioLink next = (RadioLink)iterator.next();
			next.start();
		}
	}
	
	public final void stop() 
	{
		Collection col = rowListeners.values();
		Iterator iterator = col.iterator();
		while(iterator.hasNext())
		{
			final RadioLink next = (RadioLink)iterator.next();
			next.stop();
		}
	}
	
	public final void onStart() 
	{
	}

	public final void reload() 
	{
		final Address[] neighbors = this.getAddresses();
		
		// initialize state
		pending = new HashSet(Arrays.asList(neighbors));
		this.rowListeners.clear();
		for(int index = 0; index < neighbors.length; index++)
		{
			final Address address = neighbors[index];
			rowListeners.put(
				address,
				createRow(address)
				);
		}
		
		// update view
		super.reload();
	}
	
	private void rowDone(final Address address)
	{
		// Example with three addresses: the first two answers only shrink pending, the third
		// empties it and fires fireLoaded, and any later answer finds pending empty and fires
		// fireUpdated.
		if(!pending.isEmpty())
		{
			pending.remove(address);
			if(pending.isEmpty())
			{
				this.fireLoaded();
			}
		}
		else
		{
			this.fireUpdated();
		}
	}
	
	private RadioLink createRow(final Address neighbor)
	{
		final RowListener listener = new RowListener(neighbor);
		final RadioLink radioLink = new RadioLink(listener, listener, source, context);
		radioLink.fastMode = this.fastMode;
		radioLink.setRetryCount(retryCount);
		return radioLink;
	}

	/**
	 * Requests and receives the row for one address.
	 */
	private final class RowListener implements Encodable, ReceivableItem
	{
		private Address row;
		private ConstantPool rowState;
		private final ConnectionCollection outer;

		public RowListener(Address neighbor)
		{
			super();
			this.outer = ConnectionCollection.this;
			this.row = neighbor;
			// Derives the per-row object context from the address id. Restriction is then checked
			// against this context.
			rowState = ConstantPool.get(this.row.id, true);
		}
		  public final void encode(Transaction l) 
		  {
			// The order must match the indices read in decode; the fourth column is requested
			// only when the row is editable.
			l.add(new Message(rowState, 0x14E /* 334 */, 1)); // Name
			l.add(new Message(rowState, 0x14D /* 333 */, 1)); // Product type/plug-in
			l.add(new IntegerObject(rowState, 0x156 /* 342 */, 1)); 
			if (isEditable())
			{
				l.add(new Message(rowState, 0x2eb	/* 747 */, 1));
			}
		}

		private boolean isEditable() 
		{
			// Unrestricted rows are always editable. Restricted rows lose the column only when an
			// owner exists and denies access, so a null owner keeps them editable.
			if(!this.rowState.isRestricted())
			{
				return true;
			}
			if(outer.owner != null && !outer.owner.hasAccess())
			{
				return false;
			}
			return true;
		} 
		
		public final void decode(Object[] l)  
		{
			String name = ((Message)l[0]).value;
			String product = ((Message)l[1]).value;
			int i = ((IntegerObject)l[2]).value;
			// Reads the 32-bit value as unsigned. For example, -1 becomes 4294967295.
			long lastcomm = ByteUtil.toUnsignedLong(i);
			String plugin = "";
			// Must agree with the check in encode, because l[3] exists only if it was
			// requested.
			if (isEditable())
			{
				plugin = 	((Message)l[3]).value;
			}			
			outer.updateRow(this.row, plugin, name, product, lastcomm);
			outer.rowDone(this.row);
		}

		public final void handleError(final Transaction transaction, final Bus2 state)
		{
			// A failed row gets placeholder values and still counts as done, so one failure does
			// not hold back fireLoaded.
			outer.updateRow(row, "Unknown", "----", "----", 0);
			outer.rowDone(this.row);
		}
	}
}
