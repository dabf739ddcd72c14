// Stand-in for Yotpo's review widget API (reviews read per product, reviews posted by form),
// over stubs/data/yotpo.json; posted reviews are kept in memory and counted in the next reads.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class YotpoReviews {
    private final String appKey;
    private final Map<String, List<Map<String, Object>>> reviews = new HashMap<>();

    @SuppressWarnings("unchecked")
    private YotpoReviews() {
        Map<String, Object> data = StubServer.GSON.fromJson(StubServer.resource("yotpo.json"), Map.class);
        appKey = (String) data.get("appKey");
        ((Map<String, List<Map<String, Object>>>) data.get("reviews")).forEach((id, list) -> reviews.put(id, new ArrayList<>(list)));
    }

    static void register(StubServer server) {
        YotpoReviews yotpo = new YotpoReviews();
        server.handle("/v1/widget/", yotpo::handle);
    }

    /** GET /v1/widget/<app key>/products/<id>/reviews.json?page=&per_page=, POST /v1/widget/reviews. */
    private void handle(HttpExchange ex) throws IOException {
        String[] parts = StubServer.path(ex).split("/");
        if ("POST".equals(ex.getRequestMethod()) && parts.length == 4 && "reviews".equals(parts[3])) {
            post(ex);
        } else if (parts.length == 7 && "products".equals(parts[4]) && "reviews.json".equals(parts[6])) {
            if (!appKey.equals(parts[3])) StubServer.sendJson(ex, 401, Map.of("status", Map.of("code", 401)));
            else page(ex, parts[5], query(ex.getRequestURI().getRawQuery()));
        } else {
            StubServer.sendJson(ex, 404, Map.of("status", Map.of("code", 404)));
        }
    }

    private synchronized void page(HttpExchange ex, String productId, Map<String, String> query) throws IOException {
        List<Map<String, Object>> all = reviews.getOrDefault(productId, List.of());
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        int perPage = Math.max(1, Integer.parseInt(query.getOrDefault("per_page", "10")));
        int from = Math.min(all.size(), (page - 1) * perPage);
        double average = all.stream().mapToDouble(r -> ((Number) r.get("score")).doubleValue()).average().orElse(0);
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("bottomline", Map.of("total_review", all.size(), "average_score", Math.round(average * 10) / 10.0));
        response.put("reviews", all.subList(from, Math.min(all.size(), from + perPage)));
        StubServer.sendJson(ex, 200, Map.of("status", Map.of("code", 200), "response", response));
    }

    private synchronized void post(HttpExchange ex) throws IOException {
        Map<String, String> form = query(StubServer.body(ex));
        if (!appKey.equals(form.get("appkey")) || form.getOrDefault("sku", "").isBlank() || form.getOrDefault("review_title", "").isBlank()) {
            StubServer.sendJson(ex, 200, Map.of("code", 422));
            return;
        }
        Map<String, Object> review = new LinkedHashMap<>();
        review.put("title", form.get("review_title"));
        review.put("content", form.getOrDefault("review_content", ""));
        review.put("score", Integer.parseInt(form.getOrDefault("review_score", "5")));
        review.put("verified_buyer", false);
        review.put("user", Map.of("display_name", form.getOrDefault("display_name", "")));
        // Posted reviews live only in this instance's memory, go first in the product's list so
        // the next page read shows them at once, and are lost when reset() registers a fresh
        // instance.
        reviews.computeIfAbsent(form.get("sku"), k -> new ArrayList<>()).add(0, review);
        StubServer.sendJson(ex, 200, Map.of("code", 200));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }
}
