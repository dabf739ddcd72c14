// Stand-in for Recharge's customer accounts behind the app's backend (written from the app's
// callers): subscription products, customers' subscriptions, charges and addresses.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * The Parse functions integrations_recharge_{getProducts, getCustomer, getChargesAndSubscriptions,
 * getAddresses, createAddress, updateAddress, updateSubscription, activateSubscription,
 * cancelSubscription, skipCharge (which queues the next charge), unskipCharge}. Data: backend/recharge/{appId}.json ({products,
 * customers: [{id, email, addresses, subscriptions, charges}]}), copied per app on first use and
 * changed in memory. Failures are messages for the shopper (RuntimeException).
 */
final class RechargeAccounts {

    private static final Map<String, JsonObject> ACCOUNTS = new ConcurrentHashMap<>();

    private RechargeAccounts() {
    }

    static synchronized JsonElement call(String function, String appId, JsonObject params) {
        JsonObject account = ACCOUNTS.computeIfAbsent(appId, RechargeAccounts::load);
        JsonObject result = new JsonObject();
        switch (function) {
            case "getProducts":
                result.add("products", account.getAsJsonArray("products"));
                break;
            case "getCustomer": {
                // A shopper with no Recharge account is no failure: the answer holds no customer.
                JsonObject customer = objects(account.getAsJsonArray("customers")).stream()
                        .filter(c -> c.get("email").getAsString().equalsIgnoreCase(string(params, "email"))).findFirst().orElse(null);
                if (customer == null) break;
                JsonObject answer = new JsonObject();
                answer.add("id", customer.get("id"));
                answer.add("email", customer.get("email"));
                result.add("customer", answer);
                break;
            }
            case "getChargesAndSubscriptions": {
                JsonObject customer = customer(account, params);
                result.add("charges", customer.getAsJsonArray("charges"));
                result.add("subscriptions", customer.getAsJsonArray("subscriptions"));
                break;
            }
            case "getAddresses":
                result.add("addresses", customer(account, params).getAsJsonArray("addresses"));
                break;
            case "createAddress": {
                JsonObject owner = owner(account, integer(params, "subscriptionId"));
                JsonObject address = address(params);
                int id = 1;
                for (JsonObject c : objects(account.getAsJsonArray("customers"))) {
                    for (JsonObject a : objects(c.getAsJsonArray("addresses"))) id = Math.max(id, a.get("id").getAsInt() + 1);
                }
                address.addProperty("id", id);
                owner.getAsJsonArray("addresses").add(address);
                result.add("address", address);
                break;
            }
            case "updateAddress": {
                JsonObject address = address(params);
                int id = integer(address, "id");
                for (JsonObject c : objects(account.getAsJsonArray("customers"))) {
                    JsonArray addresses = c.getAsJsonArray("addresses");
                    for (int i = 0; i < addresses.size(); i++) {
                        if (addresses.get(i).getAsJsonObject().get("id").getAsInt() == id) addresses.set(i, address);
                    }
                }
                find(allAddresses(account), a -> a.get("id").getAsInt() == id, "Address not found");
                result.add("address", address);
                break;
            }
            case "updateSubscription": {
                JsonObject subscription = subscription(account, integer(params, "subscriptionId"));
                JsonObject owner = owner(account, subscription.get("id").getAsInt());
                for (String field : new String[]{"quantity", "charge_interval_frequency", "order_interval_frequency", "address_id"}) {
                    if (!params.has(field) || params.get(field).isJsonNull()) continue;
                    int value = params.get(field).getAsInt();
                    if (value < 1) throw new RuntimeException(field + " must be at least 1");
                    if (field.equals("address_id")) find(owner.getAsJsonArray("addresses"), a -> a.get("id").getAsInt() == value, "Address not found");
                    subscription.addProperty(field, value);
                }
                result.add("subscription", subscription);
                break;
            }
            case "activateSubscription":
            case "cancelSubscription": {
                JsonObject subscription = subscription(account, integer(params, "subscriptionId"));
                subscription.addProperty("status", function.equals("activateSubscription") ? "ACTIVE" : "CANCELLED");
                result.add("subscription", subscription);
                break;
            }
            case "skipCharge":
            case "unskipCharge": {
                int subscriptionId = integer(params, "subscriptionId");
                JsonObject owner = owner(account, subscriptionId);
                int chargeId = integer(params, "chargeId");
                JsonObject charge = find(owner.getAsJsonArray("charges"), c -> c.get("id").getAsInt() == chargeId, "Charge not found");
                String from = function.equals("skipCharge") ? "QUEUED" : "SKIPPED";
                if (!from.equals(charge.get("status").getAsString())) throw new RuntimeException("Charge is not " + from.toLowerCase());
                charge.addProperty("status", function.equals("skipCharge") ? "SKIPPED" : "QUEUED");
                // A skip queues the charge one interval later; an unskip takes that one back.
                JsonObject subscription = subscription(account, subscriptionId);
                JsonArray charges = owner.getAsJsonArray("charges");
                String at = charge.get("scheduled_at").getAsString();
                for (int i = charges.size() - 1; i >= 0; i--) {
                    JsonObject c = charges.get(i).getAsJsonObject();
                    if (c != charge && string(c, "status").equals("QUEUED") && c.get("subscription_ids").equals(charge.get("subscription_ids"))) charges.remove(i);
                }
                if (function.equals("skipCharge")) {
                    JsonObject next = charge.deepCopy();
                    int id = 0;
                    for (JsonObject c : objects(charges)) id = Math.max(id, c.get("id").getAsInt());
                    ChronoUnit unit = ChronoUnit.valueOf(string(subscription, "order_interval_unit").toUpperCase() + "S");
                    at = LocalDateTime.parse(at).plus(integer(subscription, "charge_interval_frequency"), unit).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
                    next.addProperty("id", id + 1);
                    next.addProperty("status", "QUEUED");
                    next.addProperty("scheduled_at", at);
                    charges.add(next);
                }
                subscription.addProperty("next_charge_scheduled_at", at);
                result.add("subscription", subscription);
                result.add("charge", charge);
                break;
            }
            default:
                throw new RuntimeException("Invalid function: \"integrations_recharge_" + function + "\"");
        }
        return result;
    }

    private static JsonObject load(String appId) {
        InputStream in = RechargeAccounts.class.getClassLoader().getResourceAsStream("backend/recharge/" + appId + ".json");
        if (in == null) throw new RuntimeException("Recharge is not set up for " + appId);
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject customer(JsonObject account, JsonObject params) {
        int id = integer(params, "customerId");
        return find(account.getAsJsonArray("customers"), c -> c.get("id").getAsInt() == id, "Customer not found");
    }

    /** The customer who has subscription {@code subscriptionId}. */
    private static JsonObject owner(JsonObject account, int subscriptionId) {
        return find(account.getAsJsonArray("customers"),
                c -> objects(c.getAsJsonArray("subscriptions")).stream().anyMatch(s -> s.get("id").getAsInt() == subscriptionId), "Subscription not found");
    }

    private static JsonObject subscription(JsonObject account, int id) {
        return find(owner(account, id).getAsJsonArray("subscriptions"), s -> s.get("id").getAsInt() == id, "Subscription not found");
    }

    private static JsonArray allAddresses(JsonObject account) {
        JsonArray all = new JsonArray();
        for (JsonObject c : objects(account.getAsJsonArray("customers"))) all.addAll(c.getAsJsonArray("addresses"));
        return all;
    }

    /** The address sent, which needs a street, a city and a country. */
    private static JsonObject address(JsonObject params) {
        JsonObject address = params.has("address") ? params.getAsJsonObject("address").deepCopy() : new JsonObject();
        for (String field : new String[]{"address1", "city", "countryCode"}) {
            if (string(address, field).isEmpty()) throw new RuntimeException(field + " is required");
        }
        if (address.has("id")) address.addProperty("id", address.get("id").getAsInt());
        return address;
    }

    private static JsonObject find(JsonArray array, Function<JsonObject, Boolean> match, String missing) {
        for (JsonObject o : objects(array)) if (match.apply(o)) return o;
        throw new RuntimeException(missing);
    }

    private static java.util.List<JsonObject> objects(JsonArray array) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsJsonObject());
        return list;
    }

    private static int integer(JsonObject o, String key) {
        try {
            return o.get(key).getAsInt();
        } catch (RuntimeException e) {
            throw new RuntimeException(key + " is required");
        }
    }

    private static String string(JsonObject o, String key) {
        JsonElement value = o.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
