// Stand-in for the app's backend (written from the app's callers): the Parse Server cloud functions
// the app calls, the CDN (network document, images, videos, pages) and Recharge's web checkout pages.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.ByteBuffer;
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

/**
 * Routes (the app sends them with the production host first, which StubServer drops):
 * POST /parse/functions/{name}   Parse cloud functions: JSON params in, {"result": ...} out; errors
 *      as Parse sends them, HTTP 400 {"code":141,"error":"..."}.
 * GET  /network                  {"network":{"shopifyCDN":"https://<store>.myshopify.com/"}}
 * GET  /videos/{name}.mp4        a one-second MP4 of one frame holding the name
 * GET  /pages/{name}             an HTML page titled after {name}
 * GET  /r/checkout/{token}       Recharge's checkout page; its link is the thanks page
 * Images are StubServer's /images/. Data: backend/parse.json (Parse application id, the CDN's app),
 * backend/apps/{appId}.json (the App record), backend/notifications/{appId}.json; Recharge accounts
 * in RechargeAccounts.
 */
public final class BackendApi {

    private static final Gson GSON = new Gson();
    private static final Map<String, JsonObject> CHECKOUTS = new ConcurrentHashMap<>();
    private static final Map<String, String> DEVICE_USERS = new ConcurrentHashMap<>();

    private BackendApi() {
    }

    /** Adds this backend's handlers to {@code server}. */
    public static void register(StubServer server) {
        String applicationId = data("backend/parse.json").getAsJsonObject().get("parseApplicationId").getAsString();
        server.handle("/parse/functions/", exchange -> handle(exchange, () -> function(exchange, applicationId)));
        server.handle("/network", exchange -> handle(exchange, () -> network(exchange)));
        server.handle("/videos/", exchange -> handle(exchange, () -> video(exchange)));
        server.handle("/pages/", exchange -> handle(exchange, () -> page(exchange)));
        server.handle("/r/", exchange -> handle(exchange, () -> rechargePage(exchange)));
    }

    private interface Handler {
        void run() throws IOException;
    }

    private static void handle(HttpExchange exchange, Handler handler) throws IOException {
        try {
            handler.run();
        } catch (ParseError e) {
            StubServer.sendJson(exchange, e.status, error(e.code, e.getMessage()));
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
        String path = StubServer.path(exchange);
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
            default:
                if (!name.startsWith("integrations_recharge_")) throw scriptError("Invalid function: \"" + name + "\"");
                app(string(params, "appId"));
                try {
                    result = RechargeAccounts.call(name.substring("integrations_recharge_".length()), string(params, "appId"), params);
                } catch (ParseError e) {
                    throw e;
                } catch (RuntimeException e) {
                    throw scriptError(e.getMessage());
                }
        }
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        StubServer.sendJson(exchange, 200, answer);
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
     * priority 3, else 5), plus 4 outside the store's country (US), from today. The store locator's
     * actions go to StoreLocator.
     */
    private static JsonElement dispatchAction(JsonObject params) {
        app(string(params, "databaseId"));
        JsonObject action = params.has("databaseAction") ? params.getAsJsonObject("databaseAction") : new JsonObject();
        String name = string(action, "name");
        if (StoreLocator.ACTIONS.contains(name)) return storeLocator(string(params, "databaseId"), name, action);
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

    private static JsonElement storeLocator(String appId, String name, JsonObject action) {
        try {
            return StoreLocator.action(appId, name, action.has("params") ? action.getAsJsonObject("params") : new JsonObject());
        } catch (ParseFunctions.ScriptError e) {
            throw scriptError(e.getMessage());
        }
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

    private static void network(HttpExchange exchange) throws IOException {
        JsonObject network = new JsonObject();
        network.addProperty("shopifyCDN", "https://" + app(cdnAppId()).get("shopifyStore").getAsString() + ".myshopify.com/");
        JsonObject document = new JsonObject();
        document.add("network", network);
        StubServer.sendJson(exchange, 200, document);
    }

    private static void video(HttpExchange exchange) throws IOException {
        StubServer.send(exchange, 200, "video/mp4", mp4(StubServer.path(exchange).substring("/videos/".length())));
    }

    private static void page(HttpExchange exchange) throws IOException {
        String title = StubServer.path(exchange).substring("/pages/".length()).replace('-', ' ');
        String query = exchange.getRequestURI().getQuery();
        html(exchange, 200, "<h1>" + title + "</h1>" + (query == null ? "" : "<p>" + query + "</p>"));
    }

    private static void rechargePage(HttpExchange exchange) throws IOException {
        String path = StubServer.path(exchange);
        if (path.startsWith("/r/checkout/") && CHECKOUTS.containsKey(path.substring(12))) {
            JsonObject checkout = CHECKOUTS.get(path.substring(12));
            html(exchange, 200, "<h1>Checkout</h1><p>" + checkout.getAsJsonArray("line_items").size() + " items, total "
                + checkout.get("total_price").getAsString() + " " + checkout.get("currency").getAsString() + "</p>"
                + "<a href=\"https://checkout.rechargeapps.com/r/purchase/thanks?token=" + checkout.get("token").getAsString() + "\">Pay</a>");
        } else if (path.startsWith("/r/purchase/thanks")) {
            html(exchange, 200, "<h1>Thank you for your order</h1>");
        } else {
            html(exchange, 404, "<h1>No such checkout</h1>");
        }
    }

    private static void html(HttpExchange exchange, int status, String body) throws IOException {
        StubServer.send(exchange, status, "text/html; charset=utf-8",
            ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** A one-second MP4 (brand isom) with one MPEG-4 video track of one 320x180 frame: the video's name. */
    private static byte[] mp4(String name) {
        byte[] frame = name.getBytes(StandardCharsets.UTF_8);
        byte[] ftyp = box("ftyp", "isom".getBytes(StandardCharsets.US_ASCII), ints(512));
        byte[] moov = moov(frame.length, ftyp.length + moov(frame.length, 0).length + 8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(ftyp);
        out.writeBytes(moov);
        out.writeBytes(box("mdat", frame));
        return out.toByteArray();
    }

    /** The movie box: one track (1000 units a second) of one frame of {@code frameSize} bytes at {@code frameOffset}. */
    private static byte[] moov(int frameSize, int frameOffset) {
        byte[] sampleEntry = ByteBuffer.allocate(78).putShort(6, (short) 1).putShort(24, (short) 320).putShort(26, (short) 180).array();
        // ES descriptor: MPEG-4 Visual (object type 0x20) with an empty decoder specific info
        byte[] esds = box("esds", ints(0), new byte[] {3, 20, 0, 1, 0, 4, 15, 0x20, 0x11, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 5, 0});
        byte[] stbl = box("stbl", box("stsd", ints(0, 1), box("mp4v", sampleEntry, esds)), box("stts", ints(0, 1, 1, 1000)),
            box("stsc", ints(0, 1, 1, 1, 1)), box("stsz", ints(0, frameSize, 1)), box("stco", ints(0, 1, frameOffset)));
        byte[] mdia = box("mdia", box("mdhd", ints(0, 0, 0, 1000, 1000, 0x55C40000)),
            box("hdlr", ints(0, 0), "vide".getBytes(StandardCharsets.US_ASCII), new byte[13]), box("minf", stbl));
        return box("moov", box("mvhd", ints(0, 0, 0, 1000, 1000, 0x10000), new byte[72], ints(2)),
            box("trak", box("tkhd", ints(7, 0, 0, 1, 0, 1000), new byte[52], ints(320 << 16, 180 << 16)), mdia));
    }

    private static byte[] box(String type, byte[]... parts) {
        int size = 8;
        for (byte[] part : parts) size += part.length;
        ByteBuffer box = ByteBuffer.allocate(size).putInt(size).put(type.getBytes(StandardCharsets.US_ASCII));
        for (byte[] part : parts) box.put(part);
        return box.array();
    }

    private static byte[] ints(int... values) {
        ByteBuffer buffer = ByteBuffer.allocate(4 * values.length);
        for (int value : values) buffer.putInt(value);
        return buffer.array();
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

    // endregion
}
