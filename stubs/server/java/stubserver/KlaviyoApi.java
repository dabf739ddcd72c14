// Stand-in for Klaviyo's public API (written from the app's callers): tracked events and
// back-in-stock subscriptions, kept in memory.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * POST /api/track (form: data, base64 JSON with a token) answers 1, or 0 without a token;
 * POST /api/v1/catalog/subscribe (form: a, email, variant) answers {success: true}, 400 when one
 * is missing.
 */
public final class KlaviyoApi {
    /** The back-in-stock requests taken, oldest first (what the shop's Klaviyo account lists). */
    public static final List<Map<String, String>> subscriptions = new CopyOnWriteArrayList<>();

    static void register(StubServer server) {
        KlaviyoApi api = new KlaviyoApi();
        server.handle("/api/track", api::track);
        server.handle("/api/v1/catalog/subscribe", api::subscribe);
    }

    private void track(HttpExchange ex) throws IOException {
        String data = form(ex).getOrDefault("data", "");
        String json = new String(java.util.Base64.getDecoder().decode(data), StandardCharsets.UTF_8);
        // Only checks that the decoded JSON holds the text "token", so any token value gets 1
        // here, whereas Klaviyo answers 0 when the token names no account.
        StubServer.send(ex, 200, "text/plain", (json.contains("\"token\"") ? "1" : "0").getBytes(StandardCharsets.UTF_8));
    }

    private void subscribe(HttpExchange ex) throws IOException {
        Map<String, String> form = form(ex);
        if (form.getOrDefault("a", "").isEmpty() || form.getOrDefault("email", "").isEmpty() || form.getOrDefault("variant", "").isEmpty()) {
            StubServer.sendJson(ex, 400, Map.of("success", false));
            return;
        }
        subscriptions.add(form);
        StubServer.sendJson(ex, 200, Map.of("success", true));
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : StubServer.body(ex).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }
}
