// Stand-in for the app's backend (written from the app's callers): the Parse Server cloud functions
// the app calls, the CDN (network document, images, videos, pages) and Recharge's web checkout pages.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Routes (paths start with the production host, as the app's routing sends them; hosts and the
 * Parse application id come from backend/parse.json):
 * POST /{parseHost}/{parseMountPath}/functions/{name}  Parse cloud functions: JSON params in,
 *      {"result": ...} out; errors as Parse sends them, HTTP 400 {"code":141,"error":"..."}.
 * GET  /{cdnHost}/network                 {"network":{"shopifyCDN":"https://<store>.myshopify.com/"}}
 * GET  /{cdnHost}/images/{name}.png       solid PNG; colour = trailing -rrggbb of name, else a hash
 * GET  /{cdnHost}/videos/{name}.mp4       an MP4 header box naming the video
 * GET  /{cdnHost}/pages/{name}            an HTML page titled after {name}
 * GET  /{rechargeHost}/r/checkout/{token} the Recharge checkout page; its link is the thanks page
 * Data: backend/apps/{appId}.json (the App record), backend/notifications/{appId}.json.
 */
public final class BackendApi {

    private static final Gson GSON = new Gson();
    private static final Map<String, JsonObject> CHECKOUTS = new ConcurrentHashMap<>();
    private static final Map<String, String> DEVICE_USERS = new ConcurrentHashMap<>();

    private BackendApi() {
    }

    /**
     * Creates this backend's contexts on {@code server}. {@code baseUrl} is the server's own
     * address; answers carry production URLs (which the app routes), so it is only logged.
     */
    public static void register(HttpServer server, String baseUrl) {
        JsonObject config = data("backend/parse.json").getAsJsonObject();
        String parse = "/" + config.get("parseHost").getAsString() + "/" + config.get("parseMountPath").getAsString();
        String cdn = "/" + config.get("cdnHost").getAsString();
        String recharge = "/" + config.get("rechargeHost").getAsString();
        String applicationId = config.get("parseApplicationId").getAsString();
        server.createContext(parse + "/functions/", exchange -> handle(exchange, () -> function(exchange, applicationId)));
        server.createContext(cdn + "/", exchange -> handle(exchange, () -> cdn(exchange, cdn)));
        server.createContext(recharge + "/r/", exchange -> handle(exchange, () -> rechargePage(exchange, recharge)));
        System.out.println("backend stand-in: " + baseUrl + parse + ", " + baseUrl + cdn);
    }

    private interface Handler {
        void run() throws IOException;
    }

    private static void handle(HttpExchange exchange, Handler handler) {
        try {
            handler.run();
        } catch (ParseError e) {
            send(exchange, e.status, "application/json", json(error(e.code, e.getMessage())));
        } catch (Exception e) {
            send(exchange, 500, "application/json", json(error(1, String.valueOf(e))));
        } finally {
            exchange.close();
        }
    }

    // region Parse cloud functions

    private static final class ParseError extends RuntimeException {
        final int status;
        final int code;

        ParseError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** Parse's SCRIPT_ERROR, what a cloud function's failure gives. */
    private static ParseError scriptError(String message) {
        return new ParseError(400, 141, message);
    }

    private static void function(HttpExchange exchange, String applicationId) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) throw new ParseError(405, 107, "POST expected");
        if (!applicationId.equals(exchange.getRequestHeaders().getFirst("X-Parse-Application-Id"))) {
            throw new ParseError(403, 119, "unauthorized");
        }
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        JsonElement body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject params = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        JsonElement result;
        switch (name) {
            case "mobile_queryApplication": result = queryApplication(params); break;
            case "mobile_identifyUserToDevice": result = identifyUserToDevice(params); break;
            case "mobile_getNotifications": result = notifications(params); break;
            case "integrations_dispatchAction": result = dispatchAction(params); break;
            case "integrations_recharge_createCheckout": result = rechargeCheckout(params, true); break;
            case "integrations_recharge_updateCheckout": result = rechargeCheckout(params, false); break;
            default: throw scriptError("Invalid function: \"" + name + "\"");
        }
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        send(exchange, 200, "application/json", json(answer));
    }

    /** The App record of {@code appId}, with relative countdown dates ("+3d") made absolute. */
    private static JsonElement queryApplication(JsonObject params) {
        JsonObject app = app(string(params, "appId")).deepCopy();
        JsonObject settings = app.getAsJsonObject("settings");
        JsonArray tabs = settings == null ? null : settings.getAsJsonArray("multiBlocks");
        for (JsonElement tab : tabs == null ? new JsonArray() : tabs) {
            for (JsonElement block : tab.getAsJsonObject().getAsJsonArray("blocks")) {
                JsonObject b = block.getAsJsonObject();
                String date = b.has("countdownDate") ? b.get("countdownDate").getAsString() : "";
                if (date.matches("\\+\\d+d")) {
                    long days = Long.parseLong(date.substring(1, date.length() - 1));
                    b.addProperty("countdownDate", iso(new Date(System.currentTimeMillis() + days * 86_400_000L)));
                }
            }
        }
        return app;
    }

    private static JsonElement identifyUserToDevice(JsonObject params) {
        app(string(params, "appId"));
        String user = string(params, "shopifyUserId");
        String device = string(params, "deviceId");
        if (user.isEmpty() || device.isEmpty()) throw scriptError("shopifyUserId and deviceId are required");
        DEVICE_USERS.put(device, user);
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        result.addProperty("deviceId", device);
        result.addProperty("shopifyUserId", user);
        return result;
    }

    /** The app's notifications as Parse objects, newest first; ages and schedules are relative to now. */
    private static JsonElement notifications(JsonObject params) {
        String appId = string(params, "appId");
        app(appId);
        JsonElement stored = optionalData("backend/notifications/" + appId + ".json");
        JsonArray result = new JsonArray();
        SimpleDateFormat scheduled = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US);
        long now = System.currentTimeMillis();
        for (JsonElement entry : stored == null ? new JsonArray() : stored.getAsJsonArray()) {
            JsonObject e = entry.getAsJsonObject();
            JsonObject data = e.getAsJsonObject("data").deepCopy();
            if (data.has("scheduledInMinutes")) {
                long minutes = data.remove("scheduledInMinutes").getAsLong();
                data.addProperty("scheduled", scheduled.format(new Date(now + minutes * 60_000L)));
            }
            JsonObject object = new JsonObject();
            object.addProperty("__type", "Object");
            object.addProperty("className", "Notification");
            object.addProperty("objectId", e.get("objectId").getAsString());
            String created = iso(new Date(now - e.get("ageMinutes").getAsLong() * 60_000L));
            object.addProperty("createdAt", created);
            object.addProperty("updatedAt", created);
            object.add("data", data);
            result.add(object);
        }
        return result;
    }

    /**
     * {databaseId, databaseAction: {name, params}}. "estimatedDelivery" gives one estimate per
     * shipping method: business days by the method's speed (overnight/next-day 1, express 2,
     * priority 3, else 5), plus 4 outside the store's country (US), from today.
     */
    private static JsonElement dispatchAction(JsonObject params) {
        app(string(params, "databaseId"));
        JsonObject action = params.has("databaseAction") ? params.getAsJsonObject("databaseAction") : new JsonObject();
        String name = string(action, "name");
        if (!"estimatedDelivery".equals(name)) throw scriptError("Unknown action: " + name);
        JsonObject p = action.has("params") ? action.getAsJsonObject("params") : new JsonObject();
        String country = string(p, "country");
        if (country.isEmpty()) throw scriptError("country is required");
        JsonArray estimates = new JsonArray();
        for (JsonElement method : p.has("shippingMethods") ? p.getAsJsonArray("shippingMethods") : new JsonArray()) {
            String m = method.getAsString().toLowerCase(Locale.ROOT);
            int days = m.contains("overnight") || m.contains("next") ? 1 : m.contains("express") ? 2 : m.contains("priority") ? 3 : 5;
            if (!"US".equalsIgnoreCase(country)) days += 4;
            LocalDate date = LocalDate.now();
            for (int left = days; left > 0; ) {
                date = date.plusDays(1);
                if (date.getDayOfWeek() != DayOfWeek.SATURDAY && date.getDayOfWeek() != DayOfWeek.SUNDAY) left--;
            }
            JsonObject estimate = new JsonObject();
            estimate.addProperty("shippingMethod", method.getAsString());
            estimate.addProperty("estimatedDeliveryDate", date.toString());
            estimates.add(estimate);
        }
        JsonObject result = new JsonObject();
        result.add("estimates", estimates);
        return result;
    }

    /**
     * Creates ({appId, line_items, email}) or updates ({appId, checkoutToken, one field}) a Recharge
     * checkout; totals are summed from the line items' prices and quantities.
     */
    private static JsonElement rechargeCheckout(JsonObject params, boolean create) {
        String appId = string(params, "appId");
        app(appId);
        JsonObject checkout;
        if (create) {
            String token = UUID.randomUUID().toString().replace("-", "");
            checkout = new JsonObject();
            checkout.addProperty("token", token);
            checkout.addProperty("app_id", appId);
            checkout.addProperty("currency", "USD");
            checkout.addProperty("web_url", "https://checkout.rechargeapps.com/r/checkout/" + token);
        } else {
            checkout = CHECKOUTS.get(string(params, "checkoutToken"));
            if (checkout == null || !appId.equals(checkout.get("app_id").getAsString())) throw scriptError("Checkout not found");
        }
        for (String field : new String[]{"email", "note", "discount_code", "shipping_address", "line_items"}) {
            if (params.has(field)) checkout.add(field, params.get(field));
        }
        if (!checkout.has("line_items")) throw scriptError("line_items are required");
        double subtotal = 0;
        for (JsonElement item : checkout.getAsJsonArray("line_items")) {
            JsonObject line = item.getAsJsonObject();
            double price = line.has("price") && !line.get("price").isJsonNull() ? line.get("price").getAsDouble() : 0;
            int quantity = line.has("quantity") ? line.get("quantity").getAsInt() : 1;
            if (quantity < 1) throw scriptError("quantity must be positive");
            subtotal += price * quantity;
        }
        checkout.addProperty("subtotal_price", String.format(Locale.US, "%.2f", subtotal));
        checkout.addProperty("total_price", String.format(Locale.US, "%.2f", subtotal));
        CHECKOUTS.put(checkout.get("token").getAsString(), checkout);
        JsonObject result = new JsonObject();
        result.add("checkout", checkout);
        return result;
    }

    // endregion

    // region CDN and web pages

    private static void cdn(HttpExchange exchange, String prefix) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(prefix.length() + 1);
        if (path.equals("network")) {
            JsonObject network = new JsonObject();
            network.addProperty("shopifyCDN", "https://" + app(cdnAppId()).get("shopifyStore").getAsString() + ".myshopify.com/");
            JsonObject document = new JsonObject();
            document.add("network", network);
            send(exchange, 200, "application/json", json(document));
        } else if (path.startsWith("images/") && path.endsWith(".png")) {
            send(exchange, 200, "image/png", png(colour(path), 64, 64));
        } else if (path.startsWith("videos/") && path.endsWith(".mp4")) {
            send(exchange, 200, "video/mp4", mp4(path.substring(7)));
        } else if (path.startsWith("pages/") && path.length() > 6) {
            String title = path.substring(6).replace('-', ' ');
            String query = exchange.getRequestURI().getQuery();
            send(exchange, 200, "text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h1>" + title
                + "</h1>" + (query == null ? "" : "<p>" + query + "</p>") + "</body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void rechargePage(HttpExchange exchange, String prefix) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(prefix.length());
        String html;
        if (path.startsWith("/r/checkout/") && CHECKOUTS.containsKey(path.substring(12))) {
            JsonObject checkout = CHECKOUTS.get(path.substring(12));
            html = "<h1>Checkout</h1><p>" + checkout.getAsJsonArray("line_items").size() + " items, total "
                + checkout.get("total_price").getAsString() + " " + checkout.get("currency").getAsString() + "</p>"
                + "<a href=\"" + prefix + "/r/purchase/thanks?token=" + checkout.get("token").getAsString() + "\">Pay</a>";
        } else if (path.startsWith("/r/purchase/thanks")) {
            html = "<h1>Thank you for your order</h1>";
        } else {
            send(exchange, 404, "text/plain", "no such checkout".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "text/html; charset=utf-8", ("<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** The colour a name ends with ("-d94f2b"), else one derived from the name's hash. */
    private static int colour(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
        String tail = name.substring(name.lastIndexOf('-') + 1);
        return tail.matches("[0-9a-fA-F]{6}") ? Integer.parseInt(tail, 16) : name.hashCode() & 0xFFFFFF;
    }

    private static byte[] png(int rgb, int width, int height) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) idat.write(buffer, 0, deflater.deflate(buffer));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, width);
        writeInt(header, height);
        header.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(typeBytes);
        out.write(data);
        writeInt(out, (int) crc.getValue());
    }

    /** An ISO-BMFF "ftyp" box (brand isom) followed by a "free" box holding the video's name. */
    private static byte[] mp4(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeInt(out, 16);
        out.write("ftypisom".getBytes(StandardCharsets.US_ASCII));
        writeInt(out, 512);
        byte[] text = name.getBytes(StandardCharsets.UTF_8);
        writeInt(out, 8 + text.length);
        out.write("free".getBytes(StandardCharsets.US_ASCII));
        out.write(text);
        return out.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    // endregion

    // region data

    /** The App record of {@code appId}; unknown or missing ids are a Parse script error. */
    private static JsonObject app(String appId) {
        if (!appId.matches("[A-Za-z0-9]+")) throw scriptError(appId.isEmpty() ? "appId is required" : "Application not found: " + appId);
        JsonElement app = optionalData("backend/apps/" + appId + ".json");
        if (app == null) throw scriptError("Application not found: " + appId);
        return app.getAsJsonObject();
    }

    /** The app whose store the CDN serves (backend/parse.json's cdnAppId). */
    private static String cdnAppId() {
        return data("backend/parse.json").getAsJsonObject().get("cdnAppId").getAsString();
    }

    private static JsonElement data(String name) {
        JsonElement element = optionalData(name);
        if (element == null) throw new IllegalStateException("missing stub data " + name);
        return element;
    }

    private static JsonElement optionalData(String name) {
        InputStream in = BackendApi.class.getClassLoader().getResourceAsStream(name);
        if (in == null) return null;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    private static String iso(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("error", message);
        return error;
    }

    private static byte[] json(JsonElement element) {
        return GSON.toJson(element).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) {
        try {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (IOException ignored) {
            // the client went away
        }
    }

    // endregion
}
