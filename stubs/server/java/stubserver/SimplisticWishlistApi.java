// Stand-in for the simplistic-wishlist service (written from the app's callers, SimplisticService):
// one list per shop and shopper id, kept in memory.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GET /wishlist?shop&id answers the shopper's items [{productHandle, productId, variantId}];
 * POST /wishlist/add?shop (form: id, productId, variantId, productHandle) adds a variant once and
 * POST /wishlist/remove?shop (form: id, variantId...) takes variants out; both answer the items.
 * 400 without a shop, a shopper id or (to add) a product and variant.
 */
final class SimplisticWishlistApi {
    private final Map<String, List<Map<String, String>>> lists = new HashMap<>();

    static void register(StubServer server) {
        server.handle("/wishlist", new SimplisticWishlistApi()::wishlist);
    }

    private synchronized void wishlist(HttpExchange ex) throws IOException {
        Map<String, List<String>> query = fields(ex.getRequestURI().getRawQuery());
        Map<String, List<String>> form = "POST".equals(ex.getRequestMethod()) ? fields(StubServer.body(ex)) : query;
        String shop = first(query, "shop"), id = first(form, "id"), path = StubServer.path(ex);
        if (shop.isEmpty() || id.isEmpty()) {
            StubServer.sendJson(ex, 400, Map.of("error", "shop and id are required"));
            return;
        }
        List<Map<String, String>> items = lists.computeIfAbsent(shop + "/" + id, k -> new ArrayList<>());
        if (path.equals("/wishlist/add")) {
            String productId = first(form, "productId"), variantId = first(form, "variantId");
            if (productId.isEmpty() || variantId.isEmpty()) {
                StubServer.sendJson(ex, 400, Map.of("error", "productId and variantId are required"));
                return;
            }
            if (items.stream().noneMatch(i -> i.get("variantId").equals(variantId))) {
                items.add(Map.of("productHandle", first(form, "productHandle"), "productId", productId, "variantId", variantId));
            }
        } else if (path.equals("/wishlist/remove")) {
            List<String> variantIds = form.getOrDefault("variantId", List.of());
            items.removeIf(i -> variantIds.contains(i.get("variantId")));
        } else if (!path.equals("/wishlist")) {
            StubServer.send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        StubServer.sendJson(ex, 200, items);
    }

    /** URL-encoded fields, a name given more than once keeping each value. */
    private static Map<String, List<String>> fields(String encoded) {
        Map<String, List<String>> fields = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.computeIfAbsent(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), k -> new ArrayList<>())
                    .add(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static String first(Map<String, List<String>> fields, String name) {
        return fields.getOrDefault(name, List.of("")).get(0);
    }
}
