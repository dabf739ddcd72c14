// Stand-in for the referral provider (Talkable) as the app's backend exposes it (written from the
// app's callers): the Parse function integrations_referral_link.
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * integrations_referral_link {integration, appId, email} gives {referralLink}: the app's store with
 * a code derived from the app and the referrer's email, so one referrer always gets the same link.
 */
final class ReferralApi {
    private ReferralApi() {
    }

    static void register(StubServer server) {
        ParseFunctions.serve(server, "integrations_referral_", (name, params, exchange) -> {
            ParseFunctions.check(name.equals("integrations_referral_link"), "Invalid function: \"" + name + "\"");
            String appId = ParseFunctions.string(params, "appId");
            JsonObject app = ParseFunctions.app(appId);
            ParseFunctions.enabledIntegration(app, ParseFunctions.string(params, "integration"));
            String email = ParseFunctions.string(params, "email").trim().toLowerCase();
            ParseFunctions.check(StorefrontApi.validEmail(email), "A valid email is required");
            JsonObject result = new JsonObject();
            result.addProperty("referralLink", "https://" + ParseFunctions.string(app, "shopifyStore") + ".myshopify.com/r/" + code(appId + ":" + email));
            return result;
        });
    }

    private static String code(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < 4; i++) s.append(String.format("%02X", hash[i]));
            return s.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
