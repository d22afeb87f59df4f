package backend;

import com.sun.net.httpserver.*;
import javax.net.ssl.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.*;

/**
 * In-memory stand-in for the app's backend: HTTPS/JSON on 127.0.0.1, any Host, routed on the path.
 * System properties: backend.port (443), backend.keystore (target/backend.p12), backend.storepass
 * (changeit), backend.seed (stubs/backend/seed.json).
 */
public final class Backend {
    private static HttpsServer server;
    private static Store store;
    private static boolean hooked;
    private static final String RUNNING = "backend.running";

    private Backend() {}

    /**
     * Starts the server once; later calls return the running one. When another class loader in this
     * JVM (e.g. another Robolectric sandbox) already runs it, returns null and leaves that one alone.
     */
    public static HttpsServer start() {
        synchronized (System.getProperties()) { return startLocked(); }
    }

    private static synchronized HttpsServer startLocked() {
        if (server != null) return server;
        if (System.getProperty(RUNNING) != null) return null;
        try {
            int port = Integer.getInteger("backend.port", 443);
            String ks = System.getProperty("backend.keystore", "target/backend.p12");
            char[] pass = System.getProperty("backend.storepass", "changeit").toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(Paths.get(ks))) { keys.load(in, pass); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            Store st = new Store(Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json")));
            HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 64);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-worker");
                t.setDaemon(true);
                return t;
            }));
            s.createContext("/", ex -> handle(st, ex));
            // The dispatcher thread inherits the daemon flag of the thread calling start().
            Thread starter = new Thread(s::start, "backend-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            store = st;
            server = s;
            System.setProperty(RUNNING, String.valueOf(port));
            if (!hooked) {
                hooked = true;
                Runtime.getRuntime().addShutdownHook(new Thread(Backend::stop, "backend-stop"));
            }
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("backend start failed: " + e, e);
        }
    }

    /** Stops the server if this class loader started it. */
    public static void stop() {
        synchronized (System.getProperties()) { stopLocked(); }
    }

    private static synchronized void stopLocked() {
        if (server == null) return;
        System.clearProperty(RUNNING);
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdownNow();
        server = null;
        store = null;
    }

    /** The live store (null when stopped); lets tests look at or reset state. */
    static synchronized Store store() { return store; }

    public static void main(String[] args) throws Exception {
        HttpsServer s = start();
        System.out.println("backend listening on https://127.0.0.1:" + s.getAddress().getPort());
        new CountDownLatch(1).await();
    }

    /** A refused request: HTTP status and an Arabic message. */
    @SuppressWarnings("serial")
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg, null, false, false); this.code = code; }
    }

    /** One parsed request. */
    static final class Req {
        final String method;
        final String[] seg;
        final Map<String, String> query = new HashMap<>();
        final String token;
        private final byte[] raw;
        private Map<String, Object> body;
        String arg;
        boolean pathSeen;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            List<String> parts = new ArrayList<>();
            for (String p : ex.getRequestURI().getRawPath().split("/"))
                if (!p.isEmpty()) parts.add(dec(p));
            if (!parts.isEmpty() && parts.get(0).equals("api")) parts.remove(0);
            seg = parts.toArray(new String[0]);
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int e = kv.indexOf('=');
                if (e > 0) query.put(dec(kv.substring(0, e)), dec(kv.substring(e + 1)));
                else if (!kv.isEmpty()) query.put(dec(kv), "");
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String t = auth == null ? "" : auth.trim();
            if (t.regionMatches(true, 0, "Bearer", 0, 6)) t = t.substring(6).trim();
            token = t.isEmpty() || t.equals("null") ? null : t;
            raw = ex.getRequestBody().readAllBytes();
        }

        private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

        /** Matches method and a pattern such as "feed/X/like"; X captures into arg. */
        boolean is(String m, String pattern) {
            String[] p = pattern.isEmpty() ? new String[0] : pattern.split("/");
            if (p.length != seg.length) return false;
            String cap = null;
            for (int i = 0; i < p.length; i++) {
                if (p[i].equals("X")) cap = seg[i];
                else if (!p[i].equals(seg[i])) return false;
            }
            if (!method.equals(m)) { pathSeen = true; return false; }
            arg = cap;
            return true;
        }

        @SuppressWarnings("unchecked")
        Map<String, Object> body() {
            if (body != null) return body;
            String s = new String(raw, StandardCharsets.UTF_8).trim();
            if (s.isEmpty()) return body = new LinkedHashMap<>();
            Object o;
            try { o = Json.parse(s); } catch (RuntimeException e) { throw new Fail(400, "بيانات الطلب غير صالحة"); }
            if (!(o instanceof Map)) throw new Fail(400, "بيانات الطلب غير صالحة");
            return body = (Map<String, Object>) o;
        }
    }

    private static void handle(Store st, HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/media/") && ex.getRequestMethod().equals("GET")) {
                Store.Media m;
                synchronized (st) { m = st.media.get(path.substring(7)); }
                if (m != null) {
                    ex.getResponseHeaders().set("Content-Type", m.type());
                    ex.getResponseHeaders().set("Cache-Control", "public, max-age=86400");
                    ex.sendResponseHeaders(200, m.data().length);
                    ex.getResponseBody().write(m.data());
                    return;
                }
            }
            int code = 200;
            Object reply;
            try {
                Req r = new Req(ex);
                synchronized (st) { reply = st.route(r); }
            } catch (Fail f) {
                code = f.code;
                reply = Store.fail(f.getMessage());
            } catch (Exception e) {
                code = 500;
                reply = Store.fail("حدث خطأ في الخادم");
                e.printStackTrace();
            }
            byte[] out = Json.write(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(code, out.length);
            ex.getResponseBody().write(out);
        } catch (IOException ignored) {
        } finally {
            ex.close();
        }
    }

    /** Minimal JSON reader/writer: objects are LinkedHashMap, arrays ArrayList, numbers Long or Double.
     *  The writer skips map keys starting with '_' (internal fields of the store). */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) { this.s = s; }

        static Object parse(String text) {
            Json p = new Json(text);
            Object v = p.value();
            p.ws();
            if (p.i != p.s.length()) throw p.err();
            return v;
        }

        private IllegalArgumentException err() { return new IllegalArgumentException("bad JSON at " + i); }

        private void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        private Object value() {
            ws();
            if (i >= s.length()) throw err();
            char c = s.charAt(i);
            switch (c) {
                case '{': {
                    Map<String, Object> m = new LinkedHashMap<>();
                    i++; ws();
                    if (s.charAt(i) == '}') { i++; return m; }
                    while (true) {
                        ws();
                        if (s.charAt(i) != '"') throw err();
                        String k = string();
                        ws();
                        if (s.charAt(i++) != ':') throw err();
                        m.put(k, value());
                        ws();
                        char d = s.charAt(i++);
                        if (d == '}') return m;
                        if (d != ',') throw err();
                    }
                }
                case '[': {
                    List<Object> l = new ArrayList<>();
                    i++; ws();
                    if (s.charAt(i) == ']') { i++; return l; }
                    while (true) {
                        l.add(value());
                        ws();
                        char d = s.charAt(i++);
                        if (d == ']') return l;
                        if (d != ',') throw err();
                    }
                }
                case '"': return string();
                default:
                    if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
                    if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
                    if (s.startsWith("null", i)) { i += 4; return null; }
                    int st = i;
                    while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
                    String n = s.substring(st, i);
                    if (n.isEmpty()) throw err();
                    try {
                        if (n.contains(".") || n.contains("e") || n.contains("E")) return Double.parseDouble(n);
                        return Long.parseLong(n);
                    } catch (NumberFormatException e) { throw err(); }
            }
        }

        private String string() {
            i++;
            StringBuilder b = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c != '\\') { b.append(c); continue; }
                char e = s.charAt(i++);
                int k = "ntrbf".indexOf(e);
                if (k >= 0) b.append("\n\t\r\b\f".charAt(k));
                else if (e == 'u') { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                else b.append(e);
            }
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(b, v);
            return b.toString();
        }

        @SuppressWarnings("unchecked")
        private static void write(StringBuilder b, Object v) {
            if (v == null) b.append("null");
            else if (v instanceof String) quote(b, (String) v);
            else if (v instanceof Double || v instanceof Float) {
                double d = ((Number) v).doubleValue();
                if (Double.isNaN(d) || Double.isInfinite(d)) b.append("0");
                else if (d == Math.rint(d) && Math.abs(d) < 1e15) b.append((long) d).append(".0");
                else b.append(d);
            } else if (v instanceof Number || v instanceof Boolean) b.append(v);
            else if (v instanceof Map) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                    if (e.getKey().startsWith("_")) continue;
                    if (!first) b.append(',');
                    first = false;
                    quote(b, e.getKey());
                    b.append(':');
                    write(b, e.getValue());
                }
                b.append('}');
            } else if (v instanceof Collection) {
                b.append('[');
                boolean first = true;
                for (Object o : (Collection<Object>) v) {
                    if (!first) b.append(',');
                    first = false;
                    write(b, o);
                }
                b.append(']');
            } else quote(b, v.toString());
        }

        private static void quote(StringBuilder b, String s) {
            b.append('"');
            for (int k = 0; k < s.length(); k++) {
                char c = s.charAt(k);
                switch (c) {
                    case '"': b.append("\\\""); break;
                    case '\\': b.append("\\\\"); break;
                    case '\n': b.append("\\n"); break;
                    case '\r': b.append("\\r"); break;
                    case '\t': b.append("\\t"); break;
                    default:
                        if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                        else b.append(c);
                }
            }
            b.append('"');
        }
    }
}
