// Stand-in for Syte's visual search API (written from the app's callers): finds the items of a photo
// by colour and offers the catalogue products (storefront.json) whose images are closest in colour.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * POST /v1.1/offers/bb (the photo's bytes) or GET /v1.1/offers/bb?payload=<image url> gives
 * {<photo>: [{label, center: [x, y], offers}]}: one item per quarter of the photo, quarters of one
 * colour merged, centres as fractions of the photo. GET /v1.1/offers/<rrggbb> gives {ads: [{score,
 * price, originalData: {shopifyId}}]}, best first. account_id and sig must be an account's
 * (syte.json); a photo that cannot be read is 400.
 */
final class SyteApi {
    private static final Pattern OFFERS = Pattern.compile("/v1\\.1/offers/([0-9a-f]{6})");
    private static final Pattern IMAGE = Pattern.compile(".*/images/(.+?)(?:_\\d*x\\d*)?\\.png");
    /** Colours further apart than this (RGB distance) are different items. */
    private static final double SAME_ITEM = 60, MATCH = 80;

    private final Map<String, Object> accounts = (Map) StubServer.GSON.fromJson(StubServer.resource("syte.json"), Map.class).get("accounts");
    private final List<Map<String, Object>> products = new ArrayList<>();

    private SyteApi(StorefrontApi storefront) {
        for (Map<String, Object> p : StorefrontApi.list(storefront.data, "products")) products.add(p);
    }

    static void register(StubServer server, StorefrontApi storefront) {
        SyteApi api = new SyteApi(storefront);
        server.handle("/v1.1/offers/", api::handle);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        Map account = (Map) accounts.get(query.get("account_id"));
        if (account == null || !account.get("signature").equals(query.get("sig"))) {
            StubServer.sendJson(ex, 401, Map.of("message", "invalid account or signature"));
            return;
        }
        String path = StubServer.path(ex);
        Matcher offers = OFFERS.matcher(path);
        if (offers.matches()) {
            StubServer.sendJson(ex, 200, Map.of("ads", ads(Integer.parseInt(offers.group(1), 16))));
            return;
        }
        BufferedImage photo = null;
        String key = "photo";
        if ("POST".equals(ex.getRequestMethod())) {
            photo = ImageIO.read(new ByteArrayInputStream(ex.getRequestBody().readAllBytes()));
        } else if (query.containsKey("payload")) {
            key = query.get("payload");
            Matcher image = IMAGE.matcher(key);
            if (image.matches()) {
                photo = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
                for (int i = 0; i < 4; i++) photo.setRGB(i % 2, i / 2, StubServer.colour(image.group(1)));
            }
        }
        if (!path.equals("/v1.1/offers/bb") || photo == null) {
            StubServer.sendJson(ex, 400, Map.of("message", "no readable image"));
            return;
        }
        StubServer.sendJson(ex, 200, Map.of(key, items(photo, "?account_id=" + query.get("account_id") + "&sig=" + query.get("sig"))));
    }

    private List<Map<String, Object>> items(BufferedImage photo, String auth) {
        int w = photo.getWidth(), h = photo.getHeight();
        List<int[]> groups = new ArrayList<>(); // rgb, quarters, sum of x, sum of y (in quarters)
        // Items are found only by averaging the four quarters of the photo and merging quarters
        // whose colours lie within SAME_ITEM, so there are at most four items, rather than by what
        // the photo shows.
        for (int q = 0; q < 4; q++) {
            int x0 = q % 2 * w / 2, y0 = q / 2 * h / 2;
            int rgb = average(photo, x0, y0, Math.max(1, w / 2), Math.max(1, h / 2));
            int[] group = groups.stream().filter(g -> distance(g[0], rgb) < SAME_ITEM).findFirst().orElse(null);
            if (group == null) groups.add(new int[]{rgb, 1, q % 2, q / 2});
            else { group[1]++; group[2] += q % 2; group[3] += q / 2; }
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (int[] g : groups) {
            List<Map<String, Object>> ads = ads(g[0]);
            if (ads.isEmpty()) continue;
            Map<String, Object> best = products.stream().filter(p -> String.valueOf(StorefrontApi.num(p.get("id")))
                    .equals(((Map) ads.get(0).get("originalData")).get("shopifyId"))).findFirst().orElseThrow();
            items.add(StorefrontApi.map("label", best.get("productType"),
                    "center", List.of((g[2] + 0.5 * g[1]) / (2.0 * g[1]), (g[3] + 0.5 * g[1]) / (2.0 * g[1])),
                    "offers", "https://cdn.syteapi.com/v1.1/offers/" + String.format("%06x", g[0]) + auth));
        }
        return items;
    }

    /** The products with an image near [rgb], nearest first. */
    private List<Map<String, Object>> ads(int rgb) {
        List<Map<String, Object>> ads = new ArrayList<>();
        for (Map<String, Object> p : products) {
            double d = ((List<String>) p.get("images")).stream().mapToDouble(i -> distance(StubServer.colour(i), rgb)).min().orElse(Double.MAX_VALUE);
            if (d < MATCH) ads.add(StorefrontApi.map("score", Math.round((1 - d / 442) * 1000) / 1000.0,
                    "price", StorefrontApi.dec(p.get("price")).doubleValue(),
                    "originalData", Map.of("shopifyId", String.valueOf(StorefrontApi.num(p.get("id"))))));
        }
        ads.sort(Comparator.comparing(a -> -(double) a.get("score")));
        return ads;
    }

    private static int average(BufferedImage image, int x0, int y0, int w, int h) {
        long r = 0, g = 0, b = 0;
        for (int y = y0; y < Math.min(y0 + h, image.getHeight()); y++) {
            for (int x = x0; x < Math.min(x0 + w, image.getWidth()); x++) {
                int c = image.getRGB(x, y);
                r += c >> 16 & 0xff; g += c >> 8 & 0xff; b += c & 0xff;
            }
        }
        long n = Math.max(1, (long) Math.min(w, image.getWidth() - x0) * Math.min(h, image.getHeight() - y0));
        return (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
    }

    private static double distance(int a, int b) {
        int dr = (a >> 16 & 0xff) - (b >> 16 & 0xff), dg = (a >> 8 & 0xff) - (b >> 8 & 0xff), db = (a & 0xff) - (b & 0xff);
        return Math.sqrt(dr * dr + dg * dg + db * db);
    }
}
