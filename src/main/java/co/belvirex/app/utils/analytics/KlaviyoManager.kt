package co.belvirex.app.utils.analytics

import android.content.Context
import android.util.Base64
import co.belvirex.app.analytics.enums.AnalyticsEvents
import co.belvirex.app.analytics.managers.AnalyticsManagerInterface
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.utilities.Logger.TAG
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Klaviyo's public API at [url] with the account's public [key]: events go to `track` (for the
 * signed-in shopper) and back-in-stock requests to `v1/catalog/subscribe`.
 */
class KlaviyoManager(
    private val url: String,
    private val key: String,
    private val logger: LogInterface = Logger
) : AnalyticsManagerInterface {

    /**
     * The client is built on the first post, not when the manager is created.
     */
    private val client by lazy { OkHttpClient() }

    /**
     * Nothing to set up: url and key come in through the constructor.
     */
    override fun setup(application: Context, appId: String, appLauncherSource: String?, tcDeveloperRevisionDate: String, gitCommitHash: String) = Unit

    /**
     * This is stored in the companion object, so every instance sends for this shopper.
     */
    override fun setupLoggedInUser(userEmail: String, shopifyUserId: String) {
        KlaviyoManager.userEmail = userEmail
        KlaviyoManager.shopifyUserId = shopifyUserId
    }

    override fun clearUserDataAction() {
        userEmail = null
        shopifyUserId = null
    }

    /** Klaviyo ties events to a person, so nothing is sent before a shopper has signed in. */
    override fun trackEvent(event: AnalyticsEvents, parameters: Map<String, Any>) {
        val email = userEmail ?: return
        // Parameter values are sent as their toString text, so numbers arrive as strings.
        val data = mapOf(
            "token" to key,
            "event" to event.value,
            "customer_properties" to mapOf("\$email" to email, "\$id" to shopifyUserId),
            "properties" to parameters.mapValues { it.value.toString() }
        )
        // The JSON is Base64-encoded without line breaks and sent as the single form field data.
        val encoded = Base64.encodeToString(Gson().toJson(data).toByteArray(), Base64.NO_WRAP)
        post("track", FormBody.Builder().add("data", encoded).build())
    }

    override fun subscribeToBackInStockAction(variantId: String) {
        // Back-in-stock requests also need a signed-in shopper; without one they are dropped.
        val email = userEmail ?: return
        post(
            "v1/catalog/subscribe",
            FormBody.Builder().add("a", key).add("email", email).add("variant", variantId).add("platform", "shopify").build()
        )
    }

    /** The signed-in shopper, kept for the app's run as Klaviyo's SDK keeps its profile: every screen builds its own managers. */
    private companion object {
        @Volatile var userEmail: String? = null
        @Volatile var shopifyUserId: String? = null
    }

    private fun post(path: String, body: FormBody) {
        // url and path are joined with no separator, so url must end in '/', as in base/ + track.
        val request = Request.Builder().url(ConfigDataSource.routed(url + path)).post(body).build()
        // The post is asynchronous and fire-and-forget. Failures are only logged, and the response
        // is closed to release its connection.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = logger.logError(TAG, e.message, e)
            override fun onResponse(call: Call, response: Response) = response.close()
        })
    }
}
