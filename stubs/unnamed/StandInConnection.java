// Stands in for the radio terminal (the device): one client connection on TCP 26003, framed per WIRE.md.
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

final class StandInConnection {
    private static final int MAX_FRAME = 1600;
    private static final int HEADER = 13;
    private static final int NO_INSTANCE = 33;
    private static final int NOT_RESPONDING = 71;
    // No code for a rejected value is known; any nonzero entry status fails it (Transaction:52).
    private static final int BAD_VALUE = 3;

    private final StandInTerminal terminal;
    private final Socket socket;
    private final DataOutputStream out;
    private final Map<Integer, Sub> subs = new HashMap<>();
    private final ScheduledFuture<?> heartbeat;
    private volatile int registration;
    private boolean closed;

    private static final class Sub {
        int type, tag, ctx, inst, remaining;
        int[] oids;
        ScheduledFuture<?> timer;
    }

    StandInConnection(StandInTerminal terminal, Socket socket) throws IOException {
        this.terminal = terminal;
        this.socket = socket;
        this.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        this.heartbeat = terminal.timer.scheduleAtFixedRate(() -> send(frame(0, 0, 0, 0, 0, 0, null, null, null)),
                15, 15, TimeUnit.SECONDS);
    }

    void run() {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()))) {
            while (terminal.running) {
                int length = in.readUnsignedShort();
                if (length < HEADER || length > MAX_FRAME) {
                    throw new IOException("Bad frame length " + length);
                }
                byte[] frame = new byte[length - 2];
                in.readFully(frame);
                handle(new DataInputStream(new ByteArrayInputStream(frame)), length);
            }
        } catch (EOFException e) {
            // the client closed the connection
        } catch (IOException e) {
            if (terminal.running && !socket.isClosed()) {
                e.printStackTrace();
            }
        } finally {
            close();
        }
    }

    private static boolean carriesValues(int type) {
        return type == 0 || type == 7 || type == 8;
    }

    private void handle(DataInputStream in, int length) throws IOException {
        int version = in.readUnsignedByte();
        int type = in.readUnsignedByte();
        int tag = in.readUnsignedByte();
        int seq = in.readInt();
        int extra = in.readInt();
        if (version != 2 && version != 3) {
            throw new IOException("Bad version " + version);
        }
        if (length == HEADER) {
            return;
        }
        int ctx = in.readInt();
        in.readUnsignedShort();
        int count = in.readUnsignedByte();
        int inst = in.readInt();
        int[] oids = new int[count];
        byte[][] values = new byte[count][];
        for (int i = 0; i < count; i++) {
            oids[i] = in.readUnsignedShort();
            in.readUnsignedShort();
            values[i] = new byte[in.readUnsignedShort()];
            in.readFully(values[i]);
        }
        Sub old;
        synchronized (this) {
            old = subs.remove(tag);
            if (old != null && old.timer != null) {
                old.timer.cancel(false);
            }
        }
        if (seq == 0) {
            // cancel: the session of this tag is over; one last reply with seq 0
            send(readReply(type, tag, 0, ctx, inst, oids));
        } else if (type == 8) {
            boolean failed = terminal.isFailed(ctx);
            int[] status = new int[count];
            for (int i = 0; i < count; i++) {
                status[i] = failed ? NOT_RESPONDING : store(ctx, oids[i], inst, values[i]);
            }
            send(frame(type, tag, 0, ctx, failed ? NOT_RESPONDING : 0, inst, oids, status, null));
        } else if (type == 4) {
            walk(type, tag, seq, ctx, inst, oids);
        } else {
            subscribe(type, tag, seq, extra, ctx, inst, oids);
        }
    }

    private int store(int ctx, int oid, int inst, byte[] raw) {
        if (!terminal.known(oid)) {
            return NO_INSTANCE;
        }
        byte[] value = raw;
        if (terminal.isInteger(oid)) {
            if (raw.length != terminal.size(oid)) {
                return BAD_VALUE;
            }
        } else {
            if (raw.length < 2 || ((raw[0] & 0xff) << 8 | raw[1] & 0xff) != raw.length - 2 || raw.length - 2 > terminal.size(oid)) {
                return BAD_VALUE;
            }
            value = Arrays.copyOfRange(raw, 2, raw.length);
        }
        if (oid == StandInTerminal.REGISTRATION) {
            long r = StandInTerminal.toLong(value);
            if (ctx != 0 || r != 111111 && r != 222222) {
                return BAD_VALUE;
            }
            synchronized (this) {
                registration = (int) r;
            }
            return 0;
        }
        terminal.put(ctx, oid, inst, value);
        terminal.afterSet(ctx, oid, inst, value);
        return 0;
    }

    // Rows of the first object after the key, ascending, one reply each; then all 33 with seq 0.
    private void walk(int type, int tag, int seq, int ctx, int key, int[] oids) {
        if (terminal.isFailed(ctx)) {
            send(readReply(type, tag, 0, ctx, key, oids));
            return;
        }
        int remaining = seq;
        for (int row : terminal.rowsAfter(ctx, oids[0], key)) {
            send(readReply(type, tag, --remaining, ctx, row, oids));
            if (remaining == 0) {
                return;
            }
        }
        int[] status = new int[oids.length];
        byte[][] values = new byte[oids.length][];
        for (int i = 0; i < oids.length; i++) {
            status[i] = NO_INSTANCE;
            values[i] = terminal.zero(oids[i]);
        }
        send(frame(type, tag, 0, ctx, 0, key, oids, status, carriesValues(type) ? null : values));
    }

    // A GET is a subscription of one reply: every reply counts the sequence down, seq 0 ends it.
    private void subscribe(int type, int tag, int seq, int extra, int ctx, int inst, int[] oids) {
        Sub s = new Sub();
        s.type = type;
        s.tag = tag;
        s.ctx = ctx;
        s.inst = inst;
        s.oids = oids;
        s.remaining = seq;
        synchronized (this) {
            subs.put(tag, s);
            push(s);
            if (subs.get(tag) == s) {
                long period = extra < 100 ? 1000 : extra;
                s.timer = terminal.timer.scheduleAtFixedRate(() -> push(s), period, period, TimeUnit.MILLISECONDS);
            }
        }
    }

    private synchronized void push(Sub s) {
        if (subs.get(s.tag) != s) {
            return;
        }
        s.remaining--;
        if (s.remaining == 0 || terminal.isFailed(s.ctx)) {
            subs.remove(s.tag);
            if (s.timer != null) {
                s.timer.cancel(false);
            }
        }
        send(readReply(s.type, s.tag, s.remaining, s.ctx, s.inst, s.oids));
    }

    synchronized int standing() {
        return subs.size();
    }

    synchronized void changed(int ctx, int oid, int inst) {
        for (Sub s : new ArrayList<>(subs.values())) {
            if (s.ctx == ctx && s.inst == inst && Arrays.stream(s.oids).anyMatch(o -> o == oid)) {
                push(s);
            }
        }
    }

    // A set object gives its value; an unset one its zero value at instance 0/1, else status 33.
    private byte[] readReply(int type, int tag, int seq, int ctx, int inst, int[] oids) {
        boolean failed = terminal.isFailed(ctx);
        int[] status = new int[oids.length];
        byte[][] values = new byte[oids.length][];
        for (int i = 0; i < oids.length; i++) {
            int oid = oids[i];
            byte[] v = oid == StandInTerminal.REGISTRATION ? StandInTerminal.toBytes(registration, 4) : terminal.value(ctx, oid, inst);
            if (failed) {
                status[i] = NOT_RESPONDING;
            } else if (v == null && (!terminal.known(oid) || inst > 1)) {
                status[i] = NO_INSTANCE;
            }
            values[i] = v == null || failed ? terminal.zero(oid) : v;
        }
        return frame(type, tag, seq, ctx, failed ? NOT_RESPONDING : 0, inst, oids, status, carriesValues(type) ? null : values);
    }

    private byte[] frame(int type, int tag, int seq, int ctx, int header, int inst, int[] oids, int[] status, byte[][] values) {
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(b);
            d.writeShort(0);
            d.writeByte(2);
            d.writeByte(type);
            d.writeByte(tag);
            d.writeInt(seq);
            d.writeInt(0);
            if (oids != null) {
                d.writeInt(ctx);
                d.writeShort(header);
                d.writeByte(oids.length);
                d.writeInt(inst);
                for (int i = 0; i < oids.length; i++) {
                    d.writeShort(oids[i]);
                    d.writeShort(status[i]);
                    if (values == null) {
                        d.writeShort(0);
                    } else if (terminal.isInteger(oids[i])) {
                        d.writeShort(values[i].length);
                        d.write(values[i]);
                    } else {
                        d.writeShort(values[i].length + 2);
                        d.writeShort(values[i].length);
                        d.write(values[i]);
                    }
                }
            }
            byte[] f = b.toByteArray();
            if (f.length > MAX_FRAME) {
                throw new IllegalStateException("Reply of " + f.length + " bytes exceeds " + MAX_FRAME);
            }
            f[0] = (byte) (f.length >> 8);
            f[1] = (byte) f.length;
            return f;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized void send(byte[] frame) {
        if (closed) {
            return;
        }
        try {
            out.write(frame);
            out.flush();
        } catch (IOException e) {
            close();
        }
    }

    synchronized void close() {
        if (closed) {
            return;
        }
        closed = true;
        terminal.connections.remove(this);
        heartbeat.cancel(false);
        for (Sub s : subs.values()) {
            if (s.timer != null) {
                s.timer.cancel(false);
            }
        }
        subs.clear();
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
