/*
 * Frames one request or reply on the wire: a 2-byte length, an 11-byte header (version, type,
 * subtype, sequence, extra) and a body that a Transaction writes or reads. writeTo serialises the
 * header and codec into a buffer, then emits the length followed by that buffer. On the receiving
 * side, readHeader checks and consumes the header. readResult then decodes the body into a new
 * Transaction, queues it for pollPending and sends event 0 to each listener that writeTo
 * registered.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

public final class DataPacket {

	private Vector listeners = new Vector();

	public int length;

	public int sequence;

	public int extra;

	public int type;

	private byte subType;

	public Transaction codec;

	public Vector pendingQueue;

	public Object tag = null;

	static {
		byte[] bytes = { 45, 126 };
	}

	public DataPacket() {
		pendingQueue = new Vector(1, 1);
	}	

	public DataPacket(Transaction hexDecoder, byte useResponseEncoding,
			int i, int j, int k) {
		codec = hexDecoder;
		setSubType(useResponseEncoding);
		type = i;
		sequence = j;
		extra = k;
		pendingQueue = new Vector(1, 1);
	}

	/**
	 * Copies the length and sequence from another packet.
	 */
	public final void copyHeaderFrom(DataPacket l) {
		length = l.length;
		sequence = l.sequence;
	}

	private void setSubType(byte subType) {
		this.subType = subType;
		tag = new Integer(subType);
	}

	private boolean hasBody() {
		// Types 7, 8 and 0 carry no body. writeTo passes the opposite of this flag to the codec,
		// while readResult passes it unchanged.
		return type != 7 && type != 8 && type != 0;
	}

	public final int writeTo(EventHandler eventHandler, OutputStream out)
			throws IOException {
		ByteArrayOutputStream arraystream = new ByteArrayOutputStream(1500);
		DataOutputStream dataout = new DataOutputStream(arraystream);
		if (eventHandler != null)
			addListener(eventHandler);

		writeHeader(dataout);
		codec.write(dataout, hasBody() ? false : true);

		// The length counts its own 2 bytes: a 5-byte body gives 11 + 5 = 16 buffered bytes and a
		// length of 18.
		length = (dataout.size() + 2);
		writeFramed(arraystream, out);
		
		return subType;
	}

	public final boolean hasNoSequence() {
		return (sequence == 0) ? true : false;
	}
	
	private void writeFramed(ByteArrayOutputStream arraystream, OutputStream outputstream)
			throws IOException {
		ByteArrayOutputStream arraystream1 = new ByteArrayOutputStream(2);
		DataOutputStream dataout;
		(dataout = new DataOutputStream(arraystream1)).writeShort(length);
		arraystream.writeTo(dataout);
		arraystream1.writeTo(outputstream);
	}
	
	private void writeHeader(DataOutputStream dataoutputstream)
			throws IOException {
		dataoutputstream.writeByte(2);
		dataoutputstream.writeByte(type);
		dataoutputstream.writeByte(subType);
		dataoutputstream.writeInt(sequence);
		dataoutputstream.writeInt(extra);
	}

	public final short readResult(DataInputStream codec) throws IOException {
		Transaction hexDecoder = new Transaction(this.codec);
		hexDecoder.read(codec, hasBody());
		addPending(hexDecoder);
		clearSubType();
		return hexDecoder.transactionId;
	}

	public final void readHeader(PacketInputStream stream) throws IOException {
		stream.setExtendedVersion(false);
		DataInputStream datain = new DataInputStream(stream);
		length = datain.readShort();
		// Checked before anything else is read, so an oversized frame fails with its version byte
		// and body still unread.
		if (length > 1600) {
			throw new ParseException2((new StringBuffer())
					.append("Wrong Packet Length in incomming packet header. Max size: 1600 Actual: ")
					.append(length).toString());
		}
		byte tmp;
		if ((tmp = datain.readByte()) != 2 && tmp != 3) {
			throw new ParseException2(
					(new StringBuffer())
							.append("Wrong Version in incomming packet header. Expected: 2 or 3 Actual: ")
							.append(tmp).toString());
		}
		// Version 3 switches the input stream into extended mode; version 2 leaves it off, as it
		// was set at the start.
		stream.setExtendedVersion(tmp == 3);
		// The type byte is skipped, so the packet keeps the type it was built with; the trailing
		// extra int below is read and dropped the same way.
		datain.readByte();
		setSubType(datain.readByte());
		sequence = datain.readInt();
		datain.readInt();
	}
	
	private void addPending(Transaction transaction) {
		pendingQueue.add(transaction);
	}
	
	public final Transaction pollPending() {
		Object polled = null;
		if (pendingQueue.size() > 0) {
			polled = pendingQueue.firstElement();
			// Removal is by equality, and the first element is its own first match, so the queue
			// hands out transactions first in, first out.
			pendingQueue.removeElement(polled);
		}
		return (Transaction) polled;
	}

	private void clearSubType() {
		notifyListeners(0);
	}

	private synchronized void addListener(EventHandler eventHandler) {
		// A handler already registered is not added again, so repeated writeTo calls with the same
		// handler still notify it once per event.
		if (listeners.contains(eventHandler))
			return;
		listeners.addElement(eventHandler);
	}

	public final synchronized void clearListeners() {
		listeners.clear();
	}

	private void notifyListeners(int event) {
		Vector vector;
		synchronized (this) {
			// Handlers run on a copy taken under the lock. They are therefore called outside the
			// lock, and adding or clearing listeners meanwhile does not change the current pass.
			vector = (Vector) listeners.clone();
		}
		int i;
		if ((i = vector.size()) == 0)
			return;
		Event event1 = new Event(this, event);
		Object obj;
		obj = null;
		for (int j = 0; j < i; j++) {
			EventHandler eventHandler = (EventHandler) vector.elementAt(j);
			eventHandler.handle(event1);
		}
	}

	public final String toString() {
		return super.toString() + " (" + subType + ")";
	}
}
