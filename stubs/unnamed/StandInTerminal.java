// Stands in for the radio terminal (the device): its object store, HTTP version.xml, UDP finder and control.
package unnamed;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class StandInTerminal {
    public static final int PROTOCOL_PORT = 26003;
    public static final int FINDER_PORT = 26005;
    public static final String VERSION_XML = "<version number=\"3.3.239\" foundation=\"1\"/>";
    static final int REGISTRATION = 10000;

    record Key(int ctx, int oid, int inst) implements Comparable<Key> {
        public int compareTo(Key o) {
            int c = Integer.compare(ctx, o.ctx);
            c = c != 0 ? c : Integer.compare(oid, o.oid);
            return c != 0 ? c : Integer.compare(inst, o.inst);
        }
    }

    private final MibObjectTable mib = MibObjectTable.getInstance();
    private final Map<String, Integer> oidByName = new HashMap<>();
    private final TreeMap<Key, byte[]> store = new TreeMap<>();
    private final Set<Integer> failedContexts = new HashSet<>();
    private final Object alarmLock = new Object();
    final List<StandInConnection> connections = new CopyOnWriteArrayList<>();
    final InetAddress address;
    private final int requestedHttpPort;
    ScheduledExecutorService timer;
    private ServerSocket server;
    private HttpServer http;
    private DatagramSocket finder;
    private final List<Thread> threads = new ArrayList<>();
    private final List<String> setLog = new ArrayList<>();
    // The program version the terminal's version.xml names; null names the running one, with no release to fetch.
    private volatile String programVersion = null;
    private byte[] programJar;
    volatile boolean running;

    public StandInTerminal(InetAddress address, int httpPort) {
        if (!address.isLoopbackAddress()) {
            throw new IllegalArgumentException("The stand-in binds loopback only: " + address);
        }
        this.address = address;
        this.requestedHttpPort = httpPort;
        for (int i = 0; mib.getSize(i) > 0; i++) {
            oidByName.putIfAbsent(mib.getName(i), i);
        }
    }

    // protocol.md §8: sizes 1/2/4/8 are integers except the listed octet objects (of 145-149 the addresses; 146, the
    // interface type, is an integer as IpInterfaceConfigurator reads it); ids outside the table are 4-byte integers.
    private static final Set<Integer> OCTET_EXCEPTIONS = new HashSet<>(Arrays.asList(
            145, 147, 148, 149, 404, 405, 407, 590, 592, 596, 742, 763, 777, 778, 779, 849, 1037, 1058, 75, 361, 369, 329, 800, 1054));

    boolean isInteger(int oid) {
        int size = mib.getSize(oid);
        return size < 0 || (size == 1 || size == 2 || size == 4 || size == 8) && !OCTET_EXCEPTIONS.contains(oid);
    }

    int size(int oid) {
        int size = mib.getSize(oid);
        return size < 0 ? 4 : size;
    }

    boolean known(int oid) {
        return mib.getSize(oid) > 0 || oid == REGISTRATION;
    }

    // The zero value of an object: integers full size, octets empty.
    byte[] zero(int oid) {
        return new byte[isInteger(oid) ? size(oid) : 0];
    }

    public synchronized byte[] value(int ctx, int oid, int inst) {
        if (oid == G826_PACKED) {
            return packed(ctx, inst, G826_COUNTS);
        }
        byte[] v = store.get(new Key(ctx, oid, inst));
        if (oid == CLOCK && inst <= 1) {
            return runningClock(v, clockSetAt.getOrDefault(new Key(ctx, oid, inst), 0L));
        }
        return v == null ? null : v.clone();
    }

    // g826PackedData (189) packs the radio's G.826 counts as they stand: errored blocks, errored, severely errored
    // seconds, background block errors, available and unavailable seconds, frame rate; unset while none is set.
    static final int G826_PACKED = 189;
    private static final int[] G826_COUNTS = {180, 181, 183, 185, 187, 188, 190};

    private byte[] packed(int ctx, int inst, int[] oids) {
        java.nio.ByteBuffer out = java.nio.ByteBuffer.allocate(4 * oids.length);
        boolean any = false;
        for (int oid : oids) {
            byte[] v = store.get(new Key(ctx, oid, inst));
            any |= v != null;
            out.putInt(v == null ? 0 : (int) toLong(v));
        }
        return any ? out.array() : null;
    }

    // hrSystemDate (DateAndTime: year, month, day, hour, minute, second, tenths, '+'/'-', offset hours
    // and minutes) runs on from the time last written; until one is written it is the host's UTC time.
    static final int CLOCK = 381;
    private final Map<Key, Long> clockSetAt = new HashMap<>();

    private static byte[] runningClock(byte[] written, long writtenAt) {
        java.time.OffsetDateTime now;
        if (written == null || written.length != 11) {
            now = java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC);
        } else {
            int offset = ((written[9] & 0xff) * 60 + (written[10] & 0xff)) * 60 * (written[8] == '-' ? -1 : 1);
            now = java.time.OffsetDateTime.of((written[0] & 0xff) << 8 | written[1] & 0xff, written[2], written[3], written[4],
                    written[5], written[6], written[7] * 100_000_000, java.time.ZoneOffset.ofTotalSeconds(offset))
                    .plusNanos((System.currentTimeMillis() - writtenAt) * 1_000_000);
        }
        int offset = now.getOffset().getTotalSeconds() / 60;
        return new byte[] { (byte) (now.getYear() >> 8), (byte) now.getYear(), (byte) now.getMonthValue(), (byte) now.getDayOfMonth(),
                (byte) now.getHour(), (byte) now.getMinute(), (byte) now.getSecond(), (byte) (now.getNano() / 100_000_000),
                (byte) (offset < 0 ? '-' : '+'), (byte) (Math.abs(offset) / 60), (byte) (Math.abs(offset) % 60) };
    }

    synchronized boolean isFailed(int ctx) {
        return failedContexts.contains(ctx);
    }

    synchronized List<Integer> rowsAfter(int ctx, int oid, int key) {
        List<Integer> rows = new ArrayList<>();
        if (key < Integer.MAX_VALUE) {
            for (Key k : store.subMap(new Key(ctx, oid, key + 1), true, new Key(ctx, oid, Integer.MAX_VALUE), true).keySet()) {
                rows.add(k.inst());
            }
        }
        return rows;
    }

    // Stores a value and, when it changed, pushes it to the subscriptions that cover it (never under the store's lock).
    public void put(int ctx, int oid, int inst, byte[] value) {
        synchronized (this) {
            if (oid == CLOCK) {
                clockSetAt.put(new Key(ctx, oid, inst), System.currentTimeMillis());
            }
            byte[] old = store.put(new Key(ctx, oid, inst), value.clone());
            if (Arrays.equals(old, value)) {
                return;
            }
        }
        for (StandInConnection c : connections) {
            c.changed(ctx, oid, inst);
        }
    }

    // SET side effects: commit (517), save (168) and switch (169) finish about 1 s after they start.
    // Protection row inst: a new pair (164), however it is set, starts with its primary online for Tx (254) and Rx (255);
    // a manual switch (248 Tx, 250 Rx) of a pair puts that side online and counts the switch (256, 257).
    void afterSet(int ctx, int oid, int inst, byte[] value) {
        synchronized (setLog) {
            setLog.add("set " + ctx + " " + mib.getName(oid) + " " + inst + " 0x" + java.util.HexFormat.of().formatHex(value));
        }
        if (oid == 143 && toLong(value) == 1 && timer != null) {
            // A software reset: the reply goes out, then the terminal starts again.
            timer.schedule(() -> restart(programVersion), 200, TimeUnit.MILLISECONDS);
        }
        countDown(ctx, oid, inst, value);
        pairConfigured(ctx, oid, inst, value);
        byte[] type = value(ctx, 164, inst);
        if ((oid == 248 || oid == 250) && type != null && toLong(type) != 1 && (toLong(value) == 1 || toLong(value) == 2)) {
            int online = oid == 248 ? 254 : 255;
            if (!Arrays.equals(value(ctx, online, inst), value)) {
                byte[] count = value(ctx, online + 2, inst);
                put(ctx, online + 2, inst, toBytes(count == null ? 1 : toLong(count) + 1, 4));
                put(ctx, online, inst, value);
            }
        }
        // An NPC's manual clock (526 on, 527 the source) makes the terminal's clock follow that source
        // (528), counting the switch (529).
        byte[] manual = value(ctx, 526, 0), source = value(ctx, 527, 0);
        if ((oid == 526 || oid == 527) && manual != null && toLong(manual) != 0 && source != null
                && !Arrays.equals(value(ctx, 528, 0), source)) {
            byte[] count = value(ctx, 529, 0);
            put(ctx, 529, 0, toBytes(count == null ? 1 : toLong(count) + 1, 4));
            put(ctx, 528, 0, source);
        }
        if (oid == 373 && toLong(value) == 1) {
            daemon(new Thread(() -> fetchSoftware(ctx), "stand-in software load")).start();
        }
        if ((oid == 517 || oid == 168 || oid == 169) && toLong(value) == 1 && timer != null) {
            timer.schedule(() -> {
                put(ctx, oid, inst, toBytes(3, 4));
                if (oid == 169) {
                    put(ctx, 174, inst, toBytes(2, 4));
                }
            }, 1, TimeUnit.SECONDS);
        }
    }

    private void pairConfigured(int ctx, int oid, int inst, byte[] value) {
        if (oid == 164 && toLong(value) != 1) {
            put(ctx, 254, inst, toBytes(1, 4));
            put(ctx, 255, inst, toBytes(1, 4));
        }
    }

    // A software load: the BDF is fetched from the FTP server the program named (swLoadServer 369 to swLoadFile 367);
    // transferring (373 = 1) with its percentage (372) while it comes, then awaiting activation (8) once it has
    // all come and is not empty, else cannot transfer (14), on the terminal and on each unit whose load state the
    // store holds. The file fetched is kept in 374.
    private void fetchSoftware(int ctx) {
        List<Integer> units = new ArrayList<>();
        synchronized (this) {
            for (Key k : store.keySet()) {
                if (k.oid() == 373 && k.inst() == 0 && k.ctx() != ctx) {
                    units.add(k.ctx());
                }
            }
        }
        units.add(ctx);
        byte[] server = value(ctx, 369, 0);
        String url = "ftp://" + text(ctx, 370, 0) + ":" + text(ctx, 371, 0) + "@" + (server[0] & 0xff) + "." + (server[1] & 0xff)
                + "." + (server[2] & 0xff) + "." + (server[3] & 0xff) + ":" + ((server[4] & 0xff) << 8 | server[5] & 0xff)
                + text(ctx, 368, 0) + text(ctx, 367, 0) + ";type=i";
        for (int unit : units) {
            put(unit, 372, 0, toBytes(0, 1));
            put(unit, 373, 0, toBytes(1, 4));
        }
        int state = 14;
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            byte[] bdf = in.readAllBytes();
            put(ctx, 374, 0, text(ctx, 367, 0).getBytes(StandardCharsets.ISO_8859_1));
            state = bdf.length > 0 ? 8 : 14;
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int unit : units) {
            put(unit, 372, 0, toBytes(state == 8 ? 100 : 0, 1));
            put(unit, 373, 0, toBytes(state, 4));
        }
    }

    // Timed diagnostics: a time out (s) written to a loopback (345, 346), a ring lock (560, 561) or
    // a protected link's online lock (249, 251, 253) counts down each second; at 0 the control ends, with
    // the lock's mode (558, 559; 248, 250, 252). -1 is always on, 0 off.
    private static final int[][] TIMED = { { 345, 0 }, { 346, 0 }, { 560, 558 }, { 561, 559 },
            { 249, 248 }, { 251, 250 }, { 253, 252 } };
    private final Map<Key, java.util.concurrent.ScheduledFuture<?>> countdowns = new HashMap<>();

    private void countDown(int ctx, int oid, int inst, byte[] value) {
        for (int[] timed : TIMED) {
            if (timed[0] != oid || timer == null) {
                continue;
            }
            Key key = new Key(ctx, oid, inst);
            synchronized (countdowns) {
                java.util.concurrent.ScheduledFuture<?> old = countdowns.remove(key);
                if (old != null) {
                    old.cancel(false);
                }
                if ((int) toLong(value) > 0) {
                    countdowns.put(key, timer.scheduleAtFixedRate(() -> tick(key, timed[1]), 1, 1, TimeUnit.SECONDS));
                }
            }
        }
    }

    private void tick(Key key, int partner) {
        byte[] now = value(key.ctx(), key.oid(), key.inst());
        long left = now == null ? 0 : Math.max(0, (int) toLong(now) - 1);
        put(key.ctx(), key.oid(), key.inst(), toBytes(left, size(key.oid())));
        if (left == 0) {
            synchronized (countdowns) {
                java.util.concurrent.ScheduledFuture<?> done = countdowns.remove(key);
                if (done != null) {
                    done.cancel(false);
                }
            }
            if (partner != 0) {
                put(key.ctx(), partner, key.inst(), isInteger(partner) ? toBytes(0, size(partner)) : new byte[0]);
            }
        }
    }

    static long toLong(byte[] b) {
        long v = 0;
        for (byte x : b) {
            v = v << 8 | (x & 0xff);
        }
        return v;
    }

    static byte[] toBytes(long v, int size) {
        byte[] b = new byte[size];
        for (int i = size - 1; i >= 0; i--, v >>= 8) {
            b[i] = (byte) v;
        }
        return b;
    }

    byte[] parseValue(int oid, String text) {
        if (isInteger(oid)) {
            return toBytes(Long.parseLong(text.trim()), size(oid));
        }
        byte[] b = text.startsWith("0x") ? java.util.HexFormat.of().parseHex(text.substring(2))
                : text.getBytes(StandardCharsets.ISO_8859_1);
        if (b.length > size(oid)) {
            throw new IllegalArgumentException("Value longer than " + size(oid) + " bytes for " + mib.getName(oid));
        }
        return b;
    }

    // Control and seed lines: "set [ctx] <mibName> <inst> <value>", "alarm [ctx] <code> on|off", "fail <ctx> on|off",
    // "restart [programVersion]".
    public void command(String line) {
        String[] w = line.trim().split("\\s+");
        if (w[0].isEmpty() || w[0].startsWith("#")) {
            return;
        }
        boolean hasCtx = w.length > 1 && w[1].matches("-?\\d+");
        int ctx = hasCtx ? Integer.parseInt(w[1]) : 0;
        int at = hasCtx ? 2 : 1;
        if (w[0].equals("set") && w.length >= at + 2) {
            Integer oid = oidByName.get(w[at]);
            if (oid == null) {
                throw new IllegalArgumentException("Unknown object name: " + w[at]);
            }
            String[] parts = line.trim().split("\\s+", at + 3);
            byte[] value = parseValue(oid, parts.length > at + 2 ? parts[at + 2] : "");
            put(ctx, oid, Integer.parseInt(w[at + 1]), value);
            pairConfigured(ctx, oid, Integer.parseInt(w[at + 1]), value);
            if (running && oid >= 180 && oid <= 188) {
                addRecord(ctx);
            }
        } else if (w[0].equals("alarm") && hasCtx && w.length == 3) {
            setAlarm(0, ctx, w[2].equals("on"));
        } else if (w[0].equals("alarm") && w.length == 4) {
            setAlarm(ctx, Integer.parseInt(w[2]), w[3].equals("on"));
        } else if (w[0].equals("restart") && w.length <= 2) {
            restart(w.length == 2 ? w[1] : programVersion);
        } else if (w[0].equals("fail") && hasCtx && w.length == 3) {
            setFailed(ctx, w[2].equals("on"));
        } else {
            throw new IllegalArgumentException("Unknown command: " + line);
        }
    }

    // A change of the current G.826 counts (180-188) closes a 15-minute record: the next row of 192-202 and 230-236
    // holds the counts as they stand now, and 177 names it as the last row.
    private void addRecord(int ctx) {
        int row;
        synchronized (this) {
            Key last = store.floorKey(new Key(ctx, 192, Integer.MAX_VALUE));
            row = last != null && last.ctx() == ctx && last.oid() == 192 ? last.inst() + 1 : 1;
        }
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC);
        put(ctx, 192, row, new byte[] {(byte) (now.getYear() >> 8), (byte) now.getYear(), (byte) now.getMonthValue(),
                (byte) now.getDayOfMonth(), (byte) now.getHour(), (byte) now.getMinute(), (byte) now.getSecond(), 0, '+', 0, 0});
        int[][] counts = {{187, 200}, {188, 201}, {180, 193}, {181, 194}, {183, 196}, {185, 198}};
        for (int[] c : counts) {
            byte[] v = value(ctx, c[0], 1);
            put(ctx, c[1], row, v == null ? zero(c[1]) : v);
        }
        for (int oid : new int[] {202, 199, 230, 231, 232, 233, 234, 235, 236}) {
            put(ctx, oid, row, zero(oid));
        }
        put(ctx, 177, 0, toBytes(row, 4));
    }

    // Object 27 holds one byte per alarm code; nonzero means active.
    public void setAlarm(int ctx, int code, boolean on) {
        if (code < 0 || code >= size(27)) {
            throw new IllegalArgumentException("Alarm code out of 0.." + (size(27) - 1) + ": " + code);
        }
        synchronized (alarmLock) {
            byte[] old = value(ctx, 27, 0);
            byte[] alarms = Arrays.copyOf(old == null ? new byte[0] : old, Math.max(old == null ? 0 : old.length, code + 1));
            alarms[code] = (byte) (on ? 1 : 0);
            put(ctx, 27, 0, alarms);
        }
    }

    public synchronized void setFailed(int ctx, boolean failed) {
        if (failed) {
            failedContexts.add(ctx);
        } else {
            failedContexts.remove(ctx);
        }
    }

    public void load(Reader in) throws IOException {
        BufferedReader r = new BufferedReader(in);
        int n = 0;
        for (String line = r.readLine(); line != null; line = r.readLine()) {
            n++;
            try {
                command(line);
            } catch (RuntimeException e) {
                throw new IOException("Seed line " + n + ": " + e.getMessage(), e);
            }
        }
    }

    public void load(Path seed) throws IOException {
        try (Reader in = Files.newBufferedReader(seed, StandardCharsets.ISO_8859_1)) {
            load(in);
        }
    }

    public synchronized void start() throws IOException {
        running = true;
        timer = Executors.newSingleThreadScheduledExecutor(r -> daemon(new Thread(r, "stand-in timer")));
        try {
            server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(address, PROTOCOL_PORT));
            finder = new DatagramSocket(new InetSocketAddress(address, FINDER_PORT));
            http = HttpServer.create(new InetSocketAddress(address, requestedHttpPort), 0);
        } catch (IOException e) {
            stop();
            throw e;
        }
        http.createContext("/version.xml", exchange -> respond(exchange, "text/xml", versionXml()));
        http.createContext("/", exchange -> {
            byte[] file = releaseFiles().get(exchange.getRequestURI().getPath().substring(1));
            if (file != null) {
                respond(exchange, "application/octet-stream", file);
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        http.createContext("/AsBuiltReport.csv", exchange -> respond(exchange, "text/csv", asBuiltReport()));
        // The helpdesk files: the stored configuration (one bank, so active and inactive are alike), the units
        // and the writes taken since the start.
        http.createContext("/cfg-active", exchange -> respond(exchange, "text/plain", configuration()));
        http.createContext("/cfg-inactive", exchange -> respond(exchange, "text/plain", configuration()));
        http.createContext("/syslst", exchange -> respond(exchange, "text/plain", asBuiltReport()));
        http.createContext("/logread", exchange -> {
            synchronized (setLog) {
                respond(exchange, "text/plain", String.join("\n", setLog) + "\n");
            }
        });
        http.start();
        Thread accept = new Thread(this::acceptLoop, "stand-in accept");
        Thread udp = daemon(new Thread(this::finderLoop, "stand-in finder"));
        threads.add(accept);
        threads.add(udp);
        accept.start();
        udp.start();
    }

    private static void respond(com.sun.net.httpserver.HttpExchange exchange, String type, String text) throws IOException {
        respond(exchange, type, text.getBytes(StandardCharsets.ISO_8859_1));
    }

    private static void respond(com.sun.net.httpserver.HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // The store as seed lines, integers in decimal and octets in hex.
    synchronized String configuration() {
        StringBuilder lines = new StringBuilder();
        for (Map.Entry<Key, byte[]> e : store.entrySet()) {
            Key k = e.getKey();
            lines.append("set ").append(k.ctx()).append(' ').append(mib.getName(k.oid())).append(' ').append(k.inst()).append(' ')
                    .append(isInteger(k.oid()) ? Long.toString(toLong(e.getValue())) : "0x" + java.util.HexFormat.of().formatHex(e.getValue()))
                    .append('\n');
        }
        return lines.toString();
    }

    // The as-built report: the terminal and each unit detected in a slot, with the parts they report (objects 333-342, 747).
    String asBuiltReport() {
        StringBuilder csv = new StringBuilder("Location,Unit,Description,Part number,Serial number\r\n");
        List<Integer> modules = new ArrayList<>(List.of(0));
        modules.addAll(rowsAfter(0, 304, 0));
        for (int ctx : modules) {
            String unit = ctx == 0 ? text(0, 340, 1) : DeviceType.fromCode(new java.math.BigInteger(1, value(0, 304, ctx)).intValue()).name;
            csv.append(ctx == 0 ? "Terminal" : "Slot " + ctx).append(',').append(unit).append(',').append(text(ctx, 747, 1))
                    .append(',').append(text(ctx, 334, 1)).append(',').append(text(ctx, 333, 1)).append("\r\n");
        }
        return csv.toString();
    }

    // The version.xml: the program version, and the release that brings it, whose files this stand-in serves.
    String versionXml() throws IOException {
        Map<String, byte[]> files = releaseFiles();
        if (files.isEmpty()) {
            return VERSION_XML;
        }
        StringBuilder xml = new StringBuilder("<version number=\"" + programVersion + "\" foundation=\"1\"><release number=\"" + programVersion + "\">");
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            crc.update(file.getValue());
            xml.append("<file name=\"" + file.getKey() + "\" length=\"" + file.getValue().length + "\" digest=\"" + crc.getValue() + "\"/>");
        }
        return xml.append("</release></version>").toString();
    }

    // The release is the program the stand-in runs on: its classes, packed from the class path entry that holds
    // them, and the JDOM jar it needs; none while the version.xml names the running version.
    private synchronized Map<String, byte[]> releaseFiles() throws IOException {
        String version = programVersion;
        if (version == null) {
            return Map.of();
        }
        if (programJar == null) {
            programJar = pack(classPathEntry(wmt.radiodist.app.RadioWmtBuilder.class));
        }
        Path jdom = classPathEntry(org.jdom.Element.class);
        Map<String, byte[]> files = new java.util.LinkedHashMap<>();
        files.put("portal-" + version + ".jar", programJar);
        files.put(jdom.getFileName().toString(), Files.readAllBytes(jdom));
        return files;
    }

    private static Path classPathEntry(Class<?> type) {
        try {
            return Path.of(type.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    // The folder of classes packed into a jar.
    private static byte[] pack(Path entry) throws IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream jar = new java.util.zip.ZipOutputStream(bytes);
             java.util.stream.Stream<Path> walk = Files.walk(entry)) {
            for (Path file : (Iterable<Path>) walk.filter(Files::isRegularFile).sorted()::iterator) {
                jar.putNextEntry(new java.util.zip.ZipEntry(entry.relativize(file).toString().replace(java.io.File.separatorChar, '/')));
                Files.copy(file, jar);
                jar.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    // Starts again as after new software: the connections drop, and the version.xml names the version given.
    public void restart(String version) {
        programVersion = version;
        for (StandInConnection c : connections) {
            c.close();
        }
    }

    // The standing requests (subscriptions) the connections serve now.
    public int standingRequests() {
        return connections.stream().mapToInt(StandInConnection::standing).sum();
    }

    private static Thread daemon(Thread t) {
        t.setDaemon(true);
        return t;
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = server.accept();
                StandInConnection c = new StandInConnection(this, s);
                connections.add(c);
                Thread t = daemon(new Thread(c::run, "stand-in connection " + s.getPort()));
                t.start();
            } catch (IOException e) {
                if (running) {
                    e.printStackTrace();
                }
            }
        }
    }

    // WmtFinder sends HOMER (broadcast) or LISA (unicast) and accepts a MARGE reply sent from port 26005.
    private void finderLoop() {
        byte[] buf = new byte[1522];
        while (running) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                finder.receive(p);
                String text = new String(p.getData(), 0, p.getLength(), StandardCharsets.ISO_8859_1);
                if (text.startsWith("HOMER") || text.startsWith("LISA")) {
                    byte[] reply = ("MARGE\0RadioName=" + text(0, 87, 0) + "\0RadioBadge=" + text(0, 340, 1) + "\0")
                            .getBytes(StandardCharsets.ISO_8859_1);
                    finder.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
                }
            } catch (IOException e) {
                if (running) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String text(int ctx, int oid, int inst) {
        byte[] v = value(ctx, oid, inst);
        String s = v == null ? "" : new String(v, StandardCharsets.ISO_8859_1);
        return s.indexOf('\0') < 0 ? s : s.substring(0, s.indexOf('\0'));
    }

    public void stop() {
        synchronized (this) {
            if (!running) {
                return;
            }
            running = false;
        }
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (finder != null) {
            finder.close();
        }
        if (http != null) {
            http.stop(0);
        }
        for (StandInConnection c : connections) {
            c.close();
        }
        timer.shutdownNow();
        for (Thread t : threads) {
            try {
                t.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        threads.clear();
    }

    public int protocolPort() {
        return PROTOCOL_PORT;
    }

    public int finderPort() {
        return FINDER_PORT;
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    // Arguments: [address=127.0.0.1] [http=80] [seed=stubs/terminal.txt]; then control lines on stdin, "quit" stops.
    public static void main(String[] args) throws IOException {
        Map<String, String> opts = new HashMap<>(Map.of("address", "127.0.0.1", "http", "80", "seed", "stubs/terminal.txt", "version", ""));
        for (String a : args) {
            String[] kv = a.split("=", 2);
            if (kv.length != 2 || !opts.containsKey(kv[0])) {
                throw new IllegalArgumentException("Usage: StandInTerminal [address=127.0.0.1] [http=80] [seed=stubs/terminal.txt] [version=N]");
            }
            opts.put(kv[0], kv[1]);
        }
        StandInTerminal terminal = new StandInTerminal(InetAddress.getByName(opts.get("address")), Integer.parseInt(opts.get("http")));
        terminal.load(Path.of(opts.get("seed")));
        if (!opts.get("version").isEmpty()) {
            terminal.restart(opts.get("version"));
        }
        terminal.start();
        System.out.println("Stand-in terminal on " + opts.get("address") + ": TCP " + PROTOCOL_PORT
                + ", UDP " + FINDER_PORT + ", HTTP " + terminal.httpPort());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.ISO_8859_1));
        // At the end of stdin it keeps serving (the accept thread is not a daemon) until killed or "quit".
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.trim().equals("quit")) {
                terminal.stop();
                return;
            }
            try {
                terminal.command(line);
            } catch (RuntimeException e) {
                System.out.println(e.getMessage());
            }
        }
    }
}
