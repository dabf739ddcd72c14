// Stand-in for the loyalty provider (Smile) as the app's backend exposes it (written from the app's
// callers): Parse functions integrations_loyalty_*, over the accounts and rewards in
// backend/loyalty.json. A redeemed reward becomes a discount code the Storefront stand-in accepts.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * integrations_loyalty_customer {email, integrationName} (Authorization: the shopper's customer
 * token) gives {token, loyalty}; the other functions need that token as Authorization:
 * _waysToEarnExtra, _redeemOptions ({products}), _redeemCode {email, rewardId} ({code,
 * pointsBalance}), _checkRedemption ({pointsBalance, canAffordAReward}).
 */
final class LoyaltyApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final JsonObject data = JsonParser.parseString(StubServer.resource("backend/loyalty.json")).getAsJsonObject();
    /**
     * Accounts and sessions exist only in memory and start from backend/loyalty.json, so points
     * spent or granted are lost when the stub restarts, unlike the real provider, which keeps
     * balances.
     */
    private final Map<String, JsonObject> accounts = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final StorefrontApi storefront;

    private LoyaltyApi(StorefrontApi storefront) {
        this.storefront = storefront;
        for (JsonElement c : data.getAsJsonArray("customers")) accounts.put(ParseFunctions.string(c.getAsJsonObject(), "email").toLowerCase(), c.getAsJsonObject());
    }

    static void register(StubServer server, StorefrontApi storefront) {
        LoyaltyApi api = new LoyaltyApi(storefront);
        ParseFunctions.serve(server, "integrations_loyalty_", (name, params, exchange) -> {
            synchronized (api) {
                return api.call(name.substring("integrations_loyalty_".length()), params, exchange);
            }
        });
    }

    private JsonElement call(String function, JsonObject params, HttpExchange exchange) {
        ParseFunctions.check(data.get("integration").getAsString().equals(ParseFunctions.string(params, "integrationName")), "Unknown loyalty integration");
        String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        if (function.equals("customer")) return customer(params, authorization);
        String email = sessions.get(authorization);
        ParseFunctions.check(email != null, "Invalid loyalty session");
        JsonObject account = accounts.get(email);
        switch (function) {
            case "waysToEarnExtra":
                return data.get("waysToEarnExtra");
            case "redeemOptions": {
                JsonObject result = new JsonObject();
                JsonArray products = new JsonArray();
                for (JsonElement r : data.getAsJsonArray("rewards")) products.add(offer(r.getAsJsonObject()));
                result.add("products", products);
                return result;
            }
            case "redeemCode":
                ParseFunctions.check(email.equalsIgnoreCase(ParseFunctions.string(params, "email")), "Email does not match the session");
                return redeem(account, params.get("rewardId").getAsLong());
            case "checkRedemption": {
                JsonObject result = new JsonObject();
                result.addProperty("pointsBalance", balance(account));
                result.addProperty("canAffordAReward", cheapestReward() <= balance(account));
                return result;
            }
            default:
                throw new ParseFunctions.ScriptError("Invalid function: \"integrations_loyalty_" + function + "\"");
        }
    }

    /** Finds (or opens, with the sign-up points) the shopper's account and starts a loyalty session. */
    private JsonElement customer(JsonObject params, String customerToken) {
        String email = ParseFunctions.string(params, "email").toLowerCase();
        ParseFunctions.check(!email.isEmpty() && !customerToken.isBlank() && !"null".equals(customerToken), "A signed-in customer is required");
        JsonObject account = accounts.computeIfAbsent(email, e -> {
            JsonObject created = new JsonObject();
            created.addProperty("email", e);
            created.addProperty("pointsBalance", data.get("signupPoints").getAsInt());
            return created;
        });
        String token = hex(16);
        sessions.put(token, email);
        JsonObject loyalty = new JsonObject();
        loyalty.addProperty("pointsBalance", balance(account));
        loyalty.addProperty("vipTierName", ParseFunctions.string(account, "vipTierName"));
        // The referral URL is the fixture's referralUrl plus the hex hash code of the lower-cased
        // email, so it stays the same for an email across restarts but is not a code issued by the
        // provider.
        loyalty.addProperty("referralUrl", ParseFunctions.string(data, "referralUrl") + Integer.toHexString(email.hashCode()));
        JsonObject result = new JsonObject();
        result.addProperty("token", token);
        result.add("loyalty", loyalty);
        return result;
    }

    /** Takes the reward's points and makes a single discount code worth the reward. */
    @SuppressWarnings("unchecked")
    private JsonElement redeem(JsonObject account, long rewardId) {
        JsonObject reward = null;
        for (JsonElement r : data.getAsJsonArray("rewards")) if (r.getAsJsonObject().get("id").getAsLong() == rewardId) reward = r.getAsJsonObject();
        ParseFunctions.check(reward != null, "Reward not found");
        int price = reward.get("pointsPrice").getAsInt();
        ParseFunctions.check(balance(account) >= price, "Not enough points for this reward");
        account.addProperty("pointsBalance", balance(account) - price);
        String code = "SMILE-" + hex(3).toUpperCase();
        Map<String, Object> discount = new HashMap<>(Map.of("code", code));
        if (reward.has("percentage")) discount.put("percentage", reward.get("percentage").getAsLong());
        else discount.put("amount", reward.get("amount").getAsString());
        synchronized (storefront) {
            ((List<Map<String, Object>>) storefront.data.get("discounts")).add(discount);
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("pointsBalance", balance(account));
        return result;
    }

    private static JsonObject offer(JsonObject reward) {
        JsonObject offer = new JsonObject();
        for (String key : new String[]{"id", "name", "pointsPrice"}) offer.add(key, reward.get(key));
        return offer;
    }

    private int cheapestReward() {
        int min = Integer.MAX_VALUE;
        for (JsonElement r : data.getAsJsonArray("rewards")) min = Math.min(min, r.getAsJsonObject().get("pointsPrice").getAsInt());
        return min;
    }

    private static int balance(JsonObject account) {
        return account.get("pointsBalance").getAsInt();
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }
}
