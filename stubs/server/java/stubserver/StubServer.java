// Stand-in for the app's outside servers (Shopify Storefront API, card vault, the app's backend, ...):
// one local HTTP server on the loopback address, free port, that each stand-in adds its handlers to.
// The app routes a request for https://<host>/<path> to <base>/<host>/<path>; the host segment is
// dropped before the handlers see the path (see path()).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubServer {
    /** Reads JSON numbers as Long or Double; writes nulls (GraphQL answers need them). */
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private final HttpServer server;
    private final String baseUrl;
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final TreeMap<String, HttpHandler> routes = new TreeMap<>();

    private StubServer() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        baseUrl = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort();
        server.createContext("/", this::dispatch);
    }

    /** Starts a server with fresh in-memory state and all stand-in handlers. */
    public static StubServer start() {
        try {
            StubServer s = new StubServer();
            s.reset();
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Drops all state (orders, stock, balances, accounts made) and registers fresh handlers on the same address. */
    public synchronized void reset() {
        routes.clear();
        handle("/images/", this::image);
        StorefrontApi storefront = StorefrontApi.register(this);
        BackendApi.register(this);
        YotpoReviews.register(this);
        FourSixtyApi.register(this);
        LoyaltyApi.register(this, storefront);
        ReferralApi.register(this);
        AlgoliaApi.register(this, storefront);
        SyteApi.register(this, storefront);
        NostoApi.register(this, storefront);
        KlaviyoApi.register(this);
        SimplisticWishlistApi.register(this);
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds a handler for every path under pathPrefix (after the host segment, if any). */
    public synchronized StubServer handle(String pathPrefix, HttpHandler handler) {
        routes.put(pathPrefix, handler);
        return this;
    }

    /** Runs the handler with the longest prefix of the path; a thrown exception answers 500. */
    private void dispatch(HttpExchange ex) {
        String path = path(ex);
        HttpHandler handler = null;
        synchronized (this) {
            for (Map.Entry<String, HttpHandler> e : routes.descendingMap().entrySet()) {
                if (path.startsWith(e.getKey())) {
                    handler = e.getValue();
                    break;
                }
            }
        }
        try {
            if (handler == null) send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            else handler.handle(ex);
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the response was already under way
            }
        } finally {
            ex.close();
        }
    }

    /** The request path without the routed host segment: /shop.example/api/x becomes /api/x. */
    public static String path(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();
        int end = path.indexOf('/', 1);
        String first = end < 0 ? path.substring(1) : path.substring(1, end);
        // Only a first segment containing a dot is taken as a host and dropped, so /api/x keeps
        // its first segment and a handler is reached with or without a host in front.
        return first.contains(".") ? (end < 0 ? "/" : path.substring(end)) : path;
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start();
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    // region helpers for handlers

    /** A file from the test classpath (stubs/data). */
    public static String resource(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream("/" + name)) {
            if (in == null) throw new IllegalStateException("missing resource " + name);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> readJson(HttpExchange ex) throws IOException {
        Map<String, Object> m = GSON.fromJson(body(ex), Map.class);
        return m == null ? Map.of() : m;
    }

    public static void sendJson(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        ex.close();
    }

    // endregion

    // region images: <base>/images/<name>[_<w>x<h>].png is a solid PNG, one colour per name

    private static final Pattern IMAGE = Pattern.compile("/images/(.+?)(?:_(\\d*)x(\\d*))?\\.png");
    private static final Map<String, Integer> COLOURS = Map.ofEntries(Map.entry("white", 0xf2f0eb),
            Map.entry("black", 0x222222), Map.entry("navy", 0x1f2a44), Map.entry("red", 0xb03a2e),
            Map.entry("blue", 0x4a6fa5), Map.entry("sky", 0x8ec5e8), Map.entry("sand", 0xd8c3a0),
            Map.entry("olive", 0x6b6b3a), Map.entry("khaki", 0xb5a77a), Map.entry("grey", 0x8a8d91),
            Map.entry("charcoal", 0x3c3f44), Map.entry("rust", 0xa0522d), Map.entry("green", 0x3f7d4e));
    static final int IMAGE_SIZE = 400;

    private void image(HttpExchange ex) throws IOException {
        Matcher m = IMAGE.matcher(path(ex));
        if (!m.matches()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = m.group(1);
        int w = size(m.group(2), m.group(3)), h = size(m.group(3), m.group(2));
        // Every image is a solid block of one colour made from its name, with width and height
        // clamped to 1..2048 (400 when the URL gives neither), and is cached per name and size
        // until reset().
        send(ex, 200, "image/png", images.computeIfAbsent(name + "_" + w + "x" + h, k -> png(w, h, colour(name))));
    }

    private static int size(String a, String b) {
        String s = a != null && !a.isEmpty() ? a : b != null && !b.isEmpty() ? b : null;
        return s == null ? IMAGE_SIZE : Math.max(1, Math.min(2048, Integer.parseInt(s)));
    }

    /** A colour word in the name, or a trailing -rrggbb, else one derived from the name. */
    static int colour(String name) {
        String tail = name.substring(name.lastIndexOf('-') + 1);
        if (tail.matches("[0-9a-fA-F]{6}")) return Integer.parseInt(tail, 16);
        for (String part : name.toLowerCase().split("[^a-z]+")) {
            if (COLOURS.containsKey(part)) return COLOURS.get(part);
        }
        int h = name.hashCode();
        return (0x50 + (h & 0x7f)) << 16 | (0x50 + (h >> 8 & 0x7f)) << 8 | (0x50 + (h >> 16 & 0x7f));
    }

    static byte[] png(int w, int h, int rgb) {
        try {
            byte[] row = new byte[1 + 3 * w];
            for (int x = 0; x < w; x++) {
                row[1 + 3 * x] = (byte) (rgb >> 16);
                row[2 + 3 * x] = (byte) (rgb >> 8);
                row[3 + 3 * x] = (byte) rgb;
            }
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < h; y++) z.write(row);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    // endregion
}
