// Stand-in for the store locator integration of the app's backend (written from the app's callers):
// the integrations_dispatchAction actions "storeLocations" and "pickupAvailability", over the
// stores in backend/stores/{appId}.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Set;

/**
 * storeLocations gives {stores}; pickupAvailability {items: [{variantId, quantity}]} gives
 * {locations: [{storeCode, inStorePickupAvailable, pickupAvailability, indicator}]}: a store can
 * have the items ready after its pickup lead days when it holds them, after its transfer days when
 * it can have them sent, else not at all; closed stores have nothing.
 */
final class StoreLocator {
    static final Set<String> ACTIONS = Set.of("storeLocations", "pickupAvailability");
    private static final String[] STORE_FIELDS = {"storeCode", "name", "line1", "line2", "city", "province", "zip", "country",
        "phoneNumber", "latitude", "longitude", "temporarilyClosed"};

    private StoreLocator() {
    }

    static JsonElement action(String appId, String name, JsonObject params) {
        JsonObject app = ParseFunctions.app(appId);
        ParseFunctions.enabledIntegration(app, "store-locator");
        String data = ParseFunctions.optional("backend/stores/" + appId + ".json");
        JsonArray stores = data == null ? new JsonArray() : JsonParser.parseString(data).getAsJsonObject().getAsJsonArray("stores");
        JsonObject result = new JsonObject();
        if (name.equals("storeLocations")) {
            JsonArray out = new JsonArray();
            for (JsonElement s : stores) {
                JsonObject store = new JsonObject();
                for (String field : STORE_FIELDS) if (s.getAsJsonObject().has(field)) store.add(field, s.getAsJsonObject().get(field));
                store.addProperty("hoursUrl", "https://" + ParseFunctions.string(app, "shopifyStore") + ".myshopify.com/pages/store-hours?store="
                    + ParseFunctions.string(s.getAsJsonObject(), "storeCode"));
                out.add(store);
            }
            result.add("stores", out);
        } else {
            JsonArray items = params.has("items") ? params.getAsJsonArray("items") : new JsonArray();
            ParseFunctions.check(items.size() > 0, "items are required");
            JsonArray locations = new JsonArray();
            for (JsonElement s : stores) locations.add(availability(s.getAsJsonObject(), items));
            result.add("locations", locations);
        }
        return result;
    }

    private static JsonObject availability(JsonObject store, JsonArray items) {
        boolean closed = store.has("temporarilyClosed") && store.get("temporarilyClosed").getAsBoolean();
        JsonObject stock = store.has("stock") ? store.getAsJsonObject("stock") : new JsonObject();
        int days = 0;
        int fewestLeft = Integer.MAX_VALUE;
        for (JsonElement i : items) {
            JsonObject item = i.getAsJsonObject();
            String productId = String.valueOf(Long.parseLong(ParseFunctions.string(item, "variantId")) / 100);
            int quantity = item.get("quantity").getAsInt();
            int held = stock.has(productId) ? stock.get(productId).getAsInt() : 0;
            if (held >= quantity) {
                days = Math.max(days, store.get("pickupLeadDays").getAsInt());
                fewestLeft = Math.min(fewestLeft, held - quantity);
            } else if (store.has("transferDays")) {
                days = Math.max(days, store.get("transferDays").getAsInt());
            } else {
                days = -1;
                break;
            }
        }
        String availability = closed || days < 0 ? "unavailable" : days == 0 ? "same_day" : days == 1 ? "tomorrow"
            : days <= 5 ? "3_5_days" : days <= 7 ? "5_7_days" : "7_10_days";
        JsonObject location = new JsonObject();
        location.addProperty("storeCode", ParseFunctions.string(store, "storeCode"));
        location.addProperty("inStorePickupAvailable", !availability.equals("unavailable"));
        location.addProperty("pickupAvailability", availability);
        if (fewestLeft != Integer.MAX_VALUE && !availability.equals("unavailable")) {
            JsonObject indicator = new JsonObject();
            indicator.addProperty("type", fewestLeft <= 2 ? "low_stock" : "in_stock");
            indicator.addProperty("value", String.valueOf(fewestLeft));
            location.add("indicator", indicator);
        }
        return location;
    }
}
