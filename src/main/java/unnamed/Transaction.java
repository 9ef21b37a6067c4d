/*
 * Groups capability references that share one context and one capability into a unit that is
 * written to and read from data streams. When assertions are enabled, add checks that each entry
 * matches the first. write emits a header built from the first entry, followed by each entry. read
 * expects the same entries to be present already, checks the count in the reply header and fills
 * each entry from the stream. The status helpers then inspect the per-entry statuses and the
 * header value kept in transactionId.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class Transaction
{
	/**
	 * Filled by read from the header's short field, which write takes from the first entry's
	 * status. isFailure treats any nonzero value as failure.
	 */
	public short transactionId;

	public Transaction()
	{
	}

	public Transaction(Transaction other)
	{
		// Copies the list of references but not the references themselves, so both transactions
		// share the same entry objects.
		entries = (ArrayList) other.entries.clone();
	}

	public Transaction(CapabilityRef ref)
	{
		add(ref);
	}

	public final void add(CapabilityRef ref)
	{
		// The first entry fixes the context and capability. Later entries are compared against it
		// only when assertions are enabled.
		if (!entries.isEmpty())
		{
			assert ref.contextId.equals(((CapabilityRef) entries.get(0)).contextId) : (new StringBuffer("contextId needs to be the same for the entire transaction : oid=")).append(ref.objectId).append(" value=").append(ref).append(" ").append(ref.contextId).append(" != ").append(((CapabilityRef) entries.get(0)).contextId).toString();
			assert ref.capability.equals(((CapabilityRef) entries.get(0)).capability) : (new StringBuffer("Instance needs to be the same for the entire transaction : oid=")).append(ref.objectId).append(" value=").append(ref).append(" ").append(ref.capability).append(" != ").append(((CapabilityRef) entries.get(0)).capability).toString();
		}
		entries.add(ref);
	}

	public final boolean hasNonZeroStatus()
	{
		for (Iterator iterator = entries.iterator(); iterator.hasNext();)
		{
			CapabilityRef ref = (CapabilityRef)iterator.next();
			if (ref.status() != 0)
				return true;
		}

		return false;
	}

	public final boolean hasStatus(int status)
	{
		for (Iterator iterator = entries.iterator(); iterator.hasNext();)
		{
			CapabilityRef ref = (CapabilityRef)iterator.next();
			if (ref.status() == status)
				return true;
		}

		return false;
	}

	public final int[] getStatuses()
	{
		int statuses[] = new int[entries.size()];
		int i = 0;
		for (Iterator iterator = entries.iterator(); iterator.hasNext();)
		{
			CapabilityRef ref = (CapabilityRef)iterator.next();
			statuses[i] = ref.status();
			i++;
		}

		return statuses;
	}

	public final String describe()
	{
		int i = 0;
		StringBuffer s = new StringBuffer("");
		CapabilityRef ref;
		for (Iterator iterator = entries.iterator(); iterator.hasNext(); i++)
		{
			ref = (CapabilityRef)iterator.next();
			s.append("Entry [").append(i).append("] status = ").append(ref.status()).append("\n");
		}

		return new String(s);
	}

	/**
	 * Entries with status 0 are skipped. Example: allowed {5} with entry statuses 0 and 5 gives
	 * true, while 0 and 7 gives false. An empty transaction gives true.
	 */
	public final boolean allStatusesIn(int statuses[])
	{
		for (Iterator iterator = entries.iterator(); iterator.hasNext();)
		{
			CapabilityRef ref = (CapabilityRef)iterator.next();
			if (ref.status() != 0)
			{
				boolean found = false;
				for (int i = 0; i < statuses.length; i++)
					if (ref.status() == statuses[i])
						found = true;

				if (!found)
					return false;
			}
		}

		return true;
	}

	public final Object[] toArray()
	{
		return entries.toArray();
	}

	/**
	 * A reply fails when its header or any of its entries carries a status.
	 */
	public final boolean isFailure()
	{
		return transactionId != 0 || hasNonZeroStatus();
	}

	/**
	 * Lets go of the entries of a reply that is dropped.
	 */
	public final void release()
	{
		entries.clear();
	}

	private CapabilityRef first()
	{
		return (CapabilityRef)entries.get(0);
	}

	public final int size()
	{
		return entries.size();
	}

    public final void write(DataOutputStream dataoutputstream, boolean flag) throws IOException
	{
		writeHeader(dataoutputstream);
		for (Iterator iterator = entries.iterator(); iterator.hasNext();)
		{
			CapabilityRef ref = (CapabilityRef)iterator.next();
			ref.write(dataoutputstream, flag);
		}

	}

	private void writeHeader(DataOutputStream dataoutputstream) throws IOException
	{
		// first needs at least one entry. The entry count is written as a single byte.
		assert size() > 0 : "Cannot send empty transaction";
		CapabilityRef ref = first();
		ConstantPool context = new ConstantPool(ref.contextId.value());
		short status = ref.status();
		Capability capability = ref.capability;
		byte size = (byte)size();
		dataoutputstream.writeInt(context.value());
		dataoutputstream.writeShort(status);
		dataoutputstream.writeByte(size);
		capability.writeTo(dataoutputstream);
	}

    public final void read(DataInputStream datainputstream, boolean flag) throws IOException
	{
		ConstantPool contextid = new ConstantPool(datainputstream.readInt());
		transactionId = (short)datainputstream.readUnsignedShort();
		byte nRefObjs = datainputstream.readByte();
		// The reply must carry exactly as many entries as this transaction already holds, because
		// each stored entry reads its own part of the stream in order.
		if (nRefObjs != entries.size())
		{
			throw new ParseException2((new StringBuffer("Incorrect number of objects, expected: ")).append(entries.size()).append(", but was: ").append(nRefObjs).toString());
		} else
		{
			// One capability is read from the header, and that same instance is assigned to every
			// entry along with the shared context and header value.
			Capability capability = new Capability();
			capability.readFrom(datainputstream);
			for (Iterator iterator = entries.iterator(); iterator.hasNext();)
			{
				CapabilityRef ref = (CapabilityRef)iterator.next();
				ref.read(datainputstream, flag);
				ref.contextId = contextid;
				ref.setTransactionId(transactionId);
				ref.capability = capability;
			}

			return;
		}
	}

	private ArrayList entries;

	{
		entries = new ArrayList(1);
	}
}
