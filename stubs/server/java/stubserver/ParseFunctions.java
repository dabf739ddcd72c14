// Stand-in for the app's backend (written from the app's callers): how the Parse cloud functions
// the integration stand-ins add are served (POST /parse/functions/<name>, {"result": ...} or a
// Parse script error).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.util.Map;

final class ParseFunctions {
    private ParseFunctions() {
    }

    /** A function's failure as the shopper should read it (Parse's SCRIPT_ERROR, HTTP 400). */
    static final class ScriptError extends RuntimeException {
        ScriptError(String message) {
            super(message);
        }
    }

    interface Function {
        JsonElement call(String name, JsonObject params, HttpExchange exchange);
    }

    /** Serves the functions whose names start with [prefix], checking the Parse application id. */
    static void serve(StubServer server, String prefix, Function function) {
        String applicationId = StubServer.GSON.fromJson(StubServer.resource("backend/parse.json"), Map.class).get("parseApplicationId").toString();
        server.handle("/parse/functions/" + prefix, exchange -> {
            try {
                if (!applicationId.equals(exchange.getRequestHeaders().getFirst("X-Parse-Application-Id"))) {
                    StubServer.sendJson(exchange, 403, Map.of("code", 119, "error", "unauthorized"));
                    return;
                }
                String path = StubServer.path(exchange);
                JsonElement body = JsonParser.parseString(StubServer.body(exchange));
                JsonObject result = new JsonObject();
                result.add("result", function.call(path.substring(path.lastIndexOf('/') + 1), body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(), exchange));
                StubServer.sendJson(exchange, 200, result);
            } catch (ScriptError e) {
                StubServer.sendJson(exchange, 400, Map.of("code", 141, "error", e.getMessage()));
            }
        });
    }

    static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    /** The App record of [appId] (backend/apps), or a script error. */
    static JsonObject app(String appId) {
        String data = appId.matches("[A-Za-z0-9]+") ? optional("backend/apps/" + appId + ".json") : null;
        if (data == null) throw new ScriptError(appId.isEmpty() ? "appId is required" : "Application not found: " + appId);
        return JsonParser.parseString(data).getAsJsonObject();
    }

    /** The app's integration [name] when it is enabled, else a script error. */
    static JsonObject enabledIntegration(JsonObject app, String name) {
        for (JsonElement e : app.getAsJsonObject("settings").getAsJsonArray("integrations")) {
            JsonObject integration = e.getAsJsonObject();
            if (name.equals(string(integration, "name")) && integration.has("enabled") && integration.get("enabled").getAsBoolean()) return integration;
        }
        throw new ScriptError("Integration " + name + " is not enabled");
    }

    static String optional(String resource) {
        try {
            return StubServer.resource(resource);
        } catch (IllegalStateException e) {
            return null;
        }
    }

    static void check(boolean condition, String message) {
        if (!condition) throw new ScriptError(message);
    }
}
