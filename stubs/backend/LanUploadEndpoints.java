// Stand-in for the headset's LAN upload server (the app's backend replacement): takes a file in slices.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints as upload.helper.UploadHelper and lan.discovery.KeepAliveTask call them.
 * POST/GET /v1/upload with t-u-l-n-msg-type 1 (which ranges are missing), 2 (one slice, range in
 * t-u-l-n-range), 3 (cancel), 4 (query); /v1/keepalive. Files are kept by their MD5 label
 * (t-u-l-n-md5) in temp files; the answer is in t-u-l-n-* response headers.
 */
public final class LanUploadEndpoints {
    /** Storage the stand-in device offers; remain-disk is this less what it holds. */
    public static volatile long capacityBytes = 8L << 30;

    /** One file being received: its length, the byte ranges received (inclusive, merged). */
    public static final class Entry {
        public final String label;
        public final long length;
        public final String name;
        public final File file;
        public final List<long[]> received = new ArrayList<>();
        public boolean complete;

        Entry(String label, long length, String name) throws IOException {
            this.label = label;
            this.length = length;
            this.name = name;
            this.file = File.createTempFile("p11-upload-", ".bin");
            this.file.deleteOnExit();
        }
    }

    public static final Map<String, Entry> files = new HashMap<>();
    private static boolean registered;

    private LanUploadEndpoints() {
    }

    public static synchronized void register() {
        if (registered) {
            return;
        }
        registered = true;
        LocalBackend.route("/v1/upload", LanUploadEndpoints::upload);
        LocalBackend.route("/v1/keepalive", exchange -> answer(exchange, 0, null, new HashMap<>()));
    }

    private static void upload(HttpExchange exchange) throws IOException {
        Map<String, String> out = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("t-u-l-n-msg-type");
        String label = exchange.getRequestHeaders().getFirst("t-u-l-n-md5");
        out.put("t-u-l-n-client-ip", exchange.getRemoteAddress().getAddress().getHostAddress());
        synchronized (files) {
            out.put("t-u-l-n-total-disk", String.valueOf(capacityBytes));
            out.put("t-u-l-n-remain-disk", String.valueOf(remainDisk()));
            if ("4".equals(type)) {
                answer(exchange, 0, null, out);
                return;
            }
            if (label == null || label.isEmpty()) {
                answer(exchange, 40006, "no md5", out);
                return;
            }
            Entry entry = files.get(label);
            switch (type == null ? "" : type) {
                case "1": {
                    if (entry == null) {
                        long length = parse(exchange.getRequestHeaders().getFirst("t-u-l-n-file-len"));
                        if (length <= 0) {
                            answer(exchange, 40002, "bad file length", out);
                            return;
                        }
                        entry = new Entry(label, length, exchange.getRequestHeaders().getFirst("t-u-l-n-file-name"));
                        files.put(label, entry);
                    }
                    if (entry.complete) {
                        answer(exchange, 20202, null, out);
                    } else {
                        out.put("t-u-l-n-range-list", missing(entry));
                        answer(exchange, 0, null, out);
                    }
                    return;
                }
                case "2": {
                    String[] range = String.valueOf(exchange.getRequestHeaders().getFirst("t-u-l-n-range")).split("-");
                    byte[] body = readAll(exchange.getRequestBody());
                    if (entry == null || range.length != 2) {
                        answer(exchange, 40003, "unknown file or range", out);
                        return;
                    }
                    long start = parse(range[0]);
                    long end = parse(range[1]);
                    if (start < 0 || end >= entry.length || end - start + 1 != body.length) {
                        answer(exchange, 40002, "range " + start + "-" + end + " does not fit " + body.length + " bytes", out);
                        return;
                    }
                    try (RandomAccessFile raf = new RandomAccessFile(entry.file, "rw")) {
                        raf.seek(start);
                        raf.write(body);
                    }
                    add(entry, start, end);
                    if (missing(entry).isEmpty()) {
                        if (label.equals(md5(entry.file))) {
                            entry.complete = true;
                            answer(exchange, 20202, null, out);
                        } else {
                            entry.received.clear();
                            answer(exchange, 40007, "md5 mismatch", out);
                        }
                        return;
                    }
                    answer(exchange, 0, null, out);
                    return;
                }
                case "3":
                    if (entry == null) {
                        answer(exchange, 40000, "no such file", out);
                    } else {
                        files.remove(label);
                        entry.file.delete();
                        answer(exchange, 0, null, out);
                    }
                    return;
                default:
                    answer(exchange, 40005, "unknown message type " + type, out);
            }
        }
    }

    private static long remainDisk() {
        long used = 0;
        for (Entry entry : files.values()) {
            used += entry.length;
        }
        return Math.max(1, capacityBytes - used);
    }

    private static void add(Entry entry, long start, long end) {
        List<long[]> merged = new ArrayList<>();
        long[] current = {start, end};
        for (long[] r : entry.received) {
            if (r[1] + 1 < current[0] || current[1] + 1 < r[0]) {
                merged.add(r);
            } else {
                current = new long[]{Math.min(r[0], current[0]), Math.max(r[1], current[1])};
            }
        }
        merged.add(current);
        merged.sort((a, b) -> Long.compare(a[0], b[0]));
        entry.received.clear();
        entry.received.addAll(merged);
    }

    /** The ranges not yet received, "s-e" joined by commas; "" when none is missing. */
    private static String missing(Entry entry) {
        StringBuilder sb = new StringBuilder();
        long next = 0;
        for (long[] r : entry.received) {
            if (r[0] > next) {
                sb.append(sb.length() > 0 ? "," : "").append(next).append('-').append(r[0] - 1);
            }
            next = r[1] + 1;
        }
        if (next < entry.length) {
            sb.append(sb.length() > 0 ? "," : "").append(next).append('-').append(entry.length - 1);
        }
        return sb.toString();
    }

    private static void answer(HttpExchange exchange, int code, String message, Map<String, String> headers) throws IOException {
        headers.put("t-u-l-n-code", String.valueOf(code));
        if (message != null) {
            headers.put("t-u-l-n-message", message);
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }

    private static long parse(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[65536];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    private static String md5(File file) throws IOException {
        try (InputStream in = new java.io.FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[65536];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
