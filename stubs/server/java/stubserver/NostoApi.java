// Stand-in for Nosto's GraphQL recommendations API (written from the app's callers): a product's
// related products, worked out from the catalogue (storefront.json).
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * POST /v1/graphql {query: "...related(productId: \"<id>\", relationship: <R>, params: {maxProducts: n})..."}
 * with basic auth (the account key as password) gives {data: {recos: {related: {primary: [{productId}]}}}}:
 * the other products sharing a tag with it, most shared tags first; BOUGHT_TOGETHER keeps those of
 * another product type. No key is 401, a query without a product 400.
 */
final class NostoApi {
    /**
     * Only this argument order and spacing match, though GraphQL itself allows the arguments in
     * any order and with any whitespace.
     */
    private static final Pattern RELATED = Pattern.compile("related\\(productId: \"(\\d+)\", relationship: (\\w+).*maxProducts: (\\d+)");

    private final List<Map<String, Object>> products;

    private NostoApi(StorefrontApi storefront) {
        products = StorefrontApi.list(storefront.data, "products");
    }

    static void register(StubServer server, StorefrontApi storefront) {
        server.handle("/v1/graphql", new NostoApi(storefront)::related);
    }

    private void related(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        // Any non-empty password passes here, whereas Nosto checks the key itself.
        String key = auth == null || !auth.startsWith("Basic ") ? ""
                : new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).replaceFirst("^[^:]*:", "");
        if (key.isEmpty()) {
            StubServer.sendJson(ex, 401, Map.of("errors", List.of(Map.of("message", "missing API key"))));
            return;
        }
        Matcher m = RELATED.matcher(String.valueOf(StubServer.readJson(ex).get("query")));
        Map<String, Object> product = m.find() ? products.stream().filter(p -> m.group(1).equals(String.valueOf(StorefrontApi.num(p.get("id"))))).findFirst().orElse(null) : null;
        if (product == null) {
            StubServer.sendJson(ex, 400, Map.of("errors", List.of(Map.of("message", "unknown product"))));
            return;
        }
        List<String> tags = tags(product);
        List<Map<String, Object>> primary = products.stream()
                .filter(p -> p != product && tags(p).stream().anyMatch(tags::contains))
                .filter(p -> !"BOUGHT_TOGETHER".equals(m.group(2)) || !p.get("productType").equals(product.get("productType")))
                .sorted(Comparator.comparingLong(p -> -tags(p).stream().filter(tags::contains).count()))
                .limit(Long.parseLong(m.group(3)))
                .map(p -> Map.<String, Object>of("productId", String.valueOf(StorefrontApi.num(p.get("id")))))
                .toList();
        StubServer.sendJson(ex, 200, Map.of("data", Map.of("recos", Map.of("related", Map.of("primary", primary)))));
    }

    @SuppressWarnings("unchecked")
    private static List<String> tags(Map<String, Object> product) {
        return (List<String>) product.get("tags");
    }
}
