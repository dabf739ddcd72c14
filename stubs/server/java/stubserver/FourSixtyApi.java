// Stand-in for the FourSixty (shoppable Instagram) API (written from the app's callers): a feed's
// posts with the catalogue's products linked on them, over foursixty.json and storefront.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GET /api/v2/{feed}/timeline.json?page=&page_size=&for_product= gives {results: [{main_image_url,
 * links: [{x, y, product: {remote_id, name, price, image_url}}]}], next}: the feed's posts newest
 * first, a page at a time; for_product keeps the posts linking that product. Unknown feeds are 404.
 */
final class FourSixtyApi {
    private static final Pattern TIMELINE = Pattern.compile("/api/v2/([^/]+)/timeline\\.json");

    private final JsonObject feeds = JsonParser.parseString(StubServer.resource("foursixty.json")).getAsJsonObject().getAsJsonObject("feeds");
    private final Map<String, JsonObject> products = new HashMap<>();
    private final String base;

    private FourSixtyApi(String base) {
        this.base = base;
        for (JsonElement p : JsonParser.parseString(StubServer.resource("storefront.json")).getAsJsonObject().getAsJsonArray("products")) {
            products.put(p.getAsJsonObject().get("id").getAsString(), p.getAsJsonObject());
        }
    }

    static void register(StubServer server) {
        FourSixtyApi api = new FourSixtyApi(server.baseUrl());
        server.handle("/api/v2/", api::timeline);
    }

    private void timeline(HttpExchange exchange) throws IOException {
        Matcher m = TIMELINE.matcher(StubServer.path(exchange));
        if (!m.matches() || !feeds.has(m.group(1))) {
            StubServer.sendJson(exchange, 404, Map.of("detail", "Not found."));
            return;
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(query.getOrDefault("page_size", "25")));
        String product = query.get("for_product");
        JsonArray posts = new JsonArray();
        for (JsonElement p : feeds.getAsJsonObject(m.group(1)).getAsJsonArray("posts")) {
            JsonObject post = p.getAsJsonObject();
            if (product == null || links(post, product)) posts.add(post);
        }
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(posts.size(), page * size); i++) results.add(post(posts.get(i).getAsJsonObject()));
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        answer.addProperty("next", page * size < posts.size() ? String.valueOf(page + 1) : null);
        StubServer.sendJson(exchange, 200, answer);
    }

    private JsonObject post(JsonObject post) {
        JsonObject out = new JsonObject();
        // Post and product images point at this stub server's own /images/ path, built from its
        // base URL, whereas the real service hands out image URLs on its own hosts.
        out.addProperty("main_image_url", base + "/images/" + post.get("image").getAsString() + ".png");
        JsonArray links = new JsonArray();
        for (JsonElement l : post.getAsJsonArray("links")) {
            JsonObject link = l.getAsJsonObject();
            JsonObject product = products.get(link.get("product").getAsString());
            JsonObject linked = new JsonObject();
            linked.addProperty("remote_id", product.get("id").getAsString());
            linked.addProperty("name", product.get("title").getAsString());
            linked.addProperty("price", product.get("price").getAsString());
            // The product image comes from the first image of the matching storefront.json entry,
            // so a linked product id missing there, or with no images, fails here rather than
            // being skipped.
            linked.addProperty("image_url", base + "/images/" + product.getAsJsonArray("images").get(0).getAsString() + ".png");
            JsonObject entry = new JsonObject();
            entry.add("x", link.get("x"));
            entry.add("y", link.get("y"));
            entry.add("product", linked);
            links.add(entry);
        }
        out.add("links", links);
        return out;
    }

    private static boolean links(JsonObject post, String productId) {
        for (JsonElement l : post.getAsJsonArray("links")) if (l.getAsJsonObject().get("product").getAsString().equals(productId)) return true;
        return false;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }
}
