package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Socket connection that sends requests on numbered sessions and dispatches
 * the responses, read by its own thread, to those sessions.
 */
public class SocketConnection extends Thread {

    /**
     * Open sessions keyed by packet tag. Every access goes through a method synchronized on this
     * connection, because the reader thread and the sending threads use the table at the same
     * time.
     */
    private SessionTable sessions = new SessionTable(this);

    /** The socket for read/write calls */
    private Socket socket = null;

    /** Socket input stream */
    private MarkableInput reader;

    /**
     * Reused for every header the reader thread reads. Only run() fills it, and a matching header
     * is copied into the session's own packet.
     */
    private final DataPacket incoming;

    /** Address to connect to */
    public final InetAddress ipAddress;

    /** Port for connection to communicate */
    private final int port;

    /** Time of last activity on the socket */
    private long lastActivity;

    /** Socket output stream */
    private OutputStream output;

    /** Number of skipped bytes, per packet tag */
    private Map counts = new HashMap();

    /**
     * Changed only under this object's lock; notifyListeners() works on a copy.
     */
    private final Vector listeners = new Vector();


    /**
     * Construct an instance of a SocketConnection with the given ip address and
     * port.
     *
     * @param ipAddress the ip address to connect to
     * @param port the port number to connect on
     */
    public SocketConnection(InetAddress ipAddress, int port) {
        incoming = new DataPacket();
        this.ipAddress = ipAddress;
        this.port = port;
    }

    public synchronized void disconnectIfConnected() {
        if(isConnected()) {
            disconnect();
        }
    }

    /**
     * @return whether this SocketConnection is (believed to be) connected
     */
    public final synchronized boolean isConnected() {
        return socket != null;
    }

    /**
     * The streams must be set before start(), since run() reads from reader at once. A Thread can
     * be started only once, so a second connect() on the same instance throws
     * IllegalThreadStateException.
     */
    public final void connect() throws IOException {
        socket = new Socket(ipAddress, port);
        socket.setTcpNoDelay(false); // Nagle's algorithm stays enabled
        markActivity();
        // A read blocked this long fails with SocketTimeoutException, which run() passes to
        // handleError() while still connected.
        socket.setSoTimeout(90000); // 90 seconds
        reader = new MarkableInput(new BufferedInputStream(socket.getInputStream()));
        output = new BufferedOutputStream(socket.getOutputStream(), 1024);
        start();
    }

    /**
     * Clearing socket first makes isConnected() false. run() then stops looping and does not
     * report the errors caused by closing the streams. Every exception here is swallowed; with no
     * socket or streams the method ends in the NullPointerException catch.
     */
    public final void disconnect() {
        Socket sock = socket;
        socket = null;
        try {
            if (sock.isOutputShutdown() == false) {
                sock.shutdownOutput();
            }
            synchronized(this) {
                sessions.clear();
            }

            // An interrupt during this wait skips the stream close calls below; the socket is
            // still closed.
            sleep(500);

            reader.close();
            output.close();
            sock.close();
        } catch(IOException ex) {
        } catch(InterruptedException ex) {
        } catch(NullPointerException ex) {
        } finally {
            if (sock != null) {
                try {
                    sock.close();
                } catch(IOException ex) {
                }
            }
        }

    }

    /**
     * Sends a request on a new session.
     *
     * @param req - the request to write, may be null
     * @param listener - A listener to be notified of connection problems,
     *     may be null.
     * @param l - the transaction of the new session
     * @param priority
     * @param waitFlags
     * @param flags
     * @return the packet of the new session, or null if no session could
     *     be created.
     */
    public synchronized final DataPacket sendRequest(
            EventHandler req,
            CacheListener listener,
            Transaction l,
            int priority,
            int waitFlags,
            int flags)
    {
        // The listener stays registered after the call; null and duplicates are ignored.
        addListener(listener);
        DataPacket response = null; // result object

        // The session is registered before the write, so the reader thread can route the reply,
        // since it looks sessions up under the same lock. After an IOException the session stays
        // registered and is still returned; only a SessionException gives null.
        try {
            response = createSession(l, priority, waitFlags, flags);
            response.writeTo(req, socket.getOutputStream());
            markActivity();
        } catch (SessionException ex) {
            notifyListeners(ConnectionStatus.outOfResources);
        } catch (IOException e) {
            notifyListeners(ConnectionStatus.disrupted);
        }
        return response;
    }

    private void markActivity() {
	lastActivity = System.currentTimeMillis();
    }


    /**
     * Overwrites the packet's sequence and extra, then writes it with no request.
     */
    private synchronized DataPacket transmit(DataPacket pkt, int sequence, int threadId)
            throws IOException
    {
        pkt.sequence = sequence;
        pkt.extra = threadId;
        pkt.writeTo(null, socket.getOutputStream());
        return pkt;
    }


    /**
     * Clears the listeners of the packet and, unless it has no sequence,
     * writes it again with sequence and extra set to zero.
     *
     * @param pkt - the packet, may be null
     */
    public final synchronized void prepareRequest(DataPacket pkt)
            throws IOException, SessionException
    {
	if(pkt != null) {
            pkt.clearListeners();
            if(pkt.hasNoSequence() == false) {
                transmit(pkt, 0, 0);
            }
	}
    }

    private synchronized DataPacket createSession(Transaction l, int priority, int timeout, int expiry)
            throws SessionException
    {
        return sessions.createSession(l, priority, timeout, expiry);
    }

    private synchronized void removeSession(DataPacket pkt) {
       sessions.removeSession(pkt);
    }

    /**
     * Sends a keep-alive request after 30 seconds without activity.
     */
    private void checkIdleTimeout() {
        // lastActivity changes only on connect and on sends, not on received data. So a keep-alive
        // goes out after every 30 seconds without a send, even while packets arrive. This runs
        // only on the reader thread, after each packet that is read without error.
        long timeoutAt = lastActivity + 30000; // 30 seconds
        if (isConnected()==true &&
            System.currentTimeMillis() > timeoutAt) {
            sendRequest(
                null,
                null,
                new Transaction(new IntegerObject(ConstantPool.KEEP_ALIVE, 10000)),
                2,
                1,
                0);
        }
    }

    /**
     * Reads packets until the connection is closed.
     */
    public void run() {

        while (isConnected()) {
            try {
                reader.setEnabled(false);
                // skipBytes() and dumpTransaction() reset to this mark, which stays valid only
                // while at most 1600 bytes have been read past it.
                reader.mark(1600); // allows reset() to the start of the packet

                incoming.readHeader(reader);

                Object tag = incoming.tag;
                // Packets whose tag has no session are counted per tag and skipped.
                if(hasSession(tag) == true) {
                    DataPacket r = getSession(tag);
                    r.copyHeaderFrom(incoming);

                    short type = r.readResult(new DataInputStream(reader));
                    boolean done = isValidResponse(r, type);

                    // A finished session leaves the table, so later packets with its tag are
                    // skipped.
                    if(done) {
                        removeSession(r);
                    }
                } else {
                    // skip data
                    reader.setEnabled(false);

                    addCount(incoming.tag, incoming.length);

                    skipBytes(incoming.length);
                }

                checkIdleTimeout();
            } catch (Exception e) {
                if (isConnected()) {
                    handleError(e);
                }
            }
        }
    }

    /**
     * Corrupt-data statuses also dump the packet bytes. Every status reaches the listeners before
     * the disconnect.
     */
    private void handleError(Exception e) {
        ConnectionStatus hh;
        if((hh = ConnectionStatus.fromException(e)).isCorruptInfo()) {
            logProtocolError(e);
        } else {
            logConnectionError(e);
        }
        notifyListeners(hh);
        disconnectIfConnected();
    }

    private void addCount(Object key, int length) {
        Integer count = (Integer)counts.get(key);
        if(count == null) {
            count = new Integer(0);
        }

        counts.put(key, new Integer(count.intValue() + length));
    }

    /**
     * A session is finished unless a packet with a sequence got a type
     * other than 71.
     */
    private static boolean isValidResponse(DataPacket resp, short r) {
        return !(resp.sequence != 0 && r != 71);
    }

    private static void logConnectionError(Exception e) {
        System.out.println("Connection Error:");
        e.printStackTrace(System.out);
    }

    private synchronized boolean hasSession(Object tag) {
        return sessions.contains(tag);
    }

    private synchronized DataPacket getSession(Object tag) {
        return sessions.find(tag);
    }

    /**
     * Skips from the packet start, so the length includes the header: for a length of 20, the 20
     * bytes after the mark are skipped. skip() may skip fewer bytes than asked, so it is repeated.
     */
    private void skipBytes(int skipBytes) throws IOException {
        reader.reset();

        int i = skipBytes;
        do {
            long s = reader.skip(i);
            if(s > 0) {
                i -= s;
            } else if(reader.read() == -1) {
                throw new EOFException();
            } else {
                i--;
            }
        } while(i > 0);
    }

    private void logProtocolError(Exception e) {
        System.out.println("Protocol Error: " + e.getMessage());
        try {
            dumpTransaction();
        } catch(IOException ex) {
            System.out.println(" -- Failed to dump current transation --");
        }
        e.printStackTrace(System.out);
    }

    /**
     * Prints at most 1000 bytes from the packet mark, in hexadecimal.
     */
    private void dumpTransaction() throws IOException {
        reader.reset();
        String out;
        int i;
        int b = reader.read();
        int counter = 0;
        while(b != -1 && counter < 1000) {
            i = ByteUtil.toUnsigned(b);
            out = StringUtil.pad((new BigInteger(i+"")).toString(16), 2, '0', true);
            System.out.print(out + " ");
            b = reader.read();
            counter++;
            if((counter & 31) == 0) {   // 32 items per line
                System.out.println();
            }
        }
    }

    public final synchronized void addListener(CacheListener l) {
        if(l != null) {
            if(listeners.contains(l)) {
                return;
            }
            listeners.addElement(l);
        }
    }
    
    public final synchronized void removeListener(CacheListener l) {
        listeners.removeElement(l);
    }

    /**
     * Notifies a snapshot of the listeners of a change of the connection
     * status.
     *
     * @param status the new status of the connection
     */
    public final void notifyListeners(ConnectionStatus status) {
        // Listeners are called on a copy taken under the lock. A listener added or removed during
        // notification only affects later calls.
        Vector v = null;
        synchronized (this) {
            v = (Vector) listeners.clone();
        }

        int size = v.size();
        if (size == 0) return; // cut out early

        ValueEvent event = new ValueEvent(this, status);

        for (int i=0; i<size; i++) {
            CacheListener l = (CacheListener)(v.elementAt(i));
            l.onEvent(event);
        }
    }

    public final synchronized void clearListeners() {
	listeners.clear();
    }

    public String toString() {
	return super.toString() +
	    " - ipAddress = " + ipAddress;
    }

    /**
     * Lets SessionTable check ids through the locking hasSession().
     */
    private static boolean hasSessionFor(SocketConnection conn, Object tag) {
        return conn.hasSession(tag);
    }




    private final class SessionTable {

        private final Map sessionsById;
        private byte nextId;

        private final SocketConnection owner;

        private SessionTable(SocketConnection conn) {
            owner = conn;
            sessionsById = new HashMap();
            // allocateId() increments before use, so the first id handed out is 2.
            nextId = 1;
        }

        final DataPacket createSession(Transaction l, int priority, int waitFlags, int flags)
                throws SessionException
        {
            DataPacket session =
                new DataPacket(l, allocateId(), priority, waitFlags, flags);

            sessionsById.put(session.tag, session);
            return session;
        }

        final void removeSession(DataPacket pkt) {
           sessionsById.remove(pkt.tag);
        }

        final boolean contains(Object tag) {
            return sessionsById.containsKey(tag);
        }

        final DataPacket find(Object tag) {
            return (DataPacket) sessionsById.get(tag);
        }

        final void clear() {
            sessionsById.clear();
        }

        /**
         * Returns the next non-zero id that is not in use.
         */
        private byte allocateId() throws SessionException {
            // nextId is a byte, so it wraps from 127 to -128 and steps from -1 past 0 to 1. 255
            // tries cover every nonzero value once before giving up.
            for(int i = 0; i < 255; i++) {
                nextId++;
                if(nextId == 0) {
                    nextId++;
                }
                if(isIdInUse(nextId) == false) {
                    return nextId;
                }
            }
            throw new SessionException(
                "Can't create a unique session id. Too many sessions exist?");
        }

        private boolean isIdInUse(int id) {
            // The byte is widened to int, so ids from -128 to -1 are looked up as negative
            // Integers.
            return SocketConnection.hasSessionFor(owner, new Integer(id));
        }
    }
}
