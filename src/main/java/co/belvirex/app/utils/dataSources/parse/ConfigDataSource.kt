package co.belvirex.app.utils.dataSources.parse

import co.belvirex.app.BuildConfig
import co.belvirex.app.utils.helpers.PreferencesHelper

/**
 * Backend coordinates of the app, and the one setting that points every request at another server.
 *
 * [serverUrl] (SharedPreferences key [SERVER_URL_KEY], null or blank in production) is read on
 * every request. When it is set (tests and the start command do
 * `ConfigDataSource.serverUrl = "http://127.0.0.1:PORT"`), [routed] turns each
 * `https://<host>/<path>` the app would call into `<serverUrl>/<host>/<path>`. It is applied by
 * RetrofitHelper (base URLs and every request URL), ParseHelper (the Parse server),
 * ShopifyStoreRepository (storeDomain and storeBaseURL handed to the Shopify SDK), the web views
 * and every other fixed-host path, so the production hosts below are never contacted while it is set.
 */
object ConfigDataSource {

    const val SERVER_URL_KEY = "config_server_url"

    /**
     * A getter, so a change to serverUrl applies from the next read.
     */
    val parseServer: String get() = routed(BuildConfig.PARSE_SERVER)

    /**
     * An identifier rather than a URL, so it is not routed.
     */
    val parseApplicationId: String = BuildConfig.PARSE_APPLICATION_ID

    /**
     * The app chosen in the app switcher, else this build's own app (the id ending APPLICATION_ID).
     */
    val appId: String
        get() = PreferencesHelper.getInstance().appId?.takeIf { it.isNotBlank() }
            ?: BuildConfig.APPLICATION_ID.substringAfterLast("id_")

    /**
     * Writing null removes the key, which turns routing off.
     */
    var serverUrl: String?
        get() = PreferencesHelper.getInstance().preferences.getString(SERVER_URL_KEY, null)
        set(value) = PreferencesHelper.getInstance().preferences.edit().putString(SERVER_URL_KEY, value).apply()

    /**
     * `https://host/path` (or `http://`) becomes `<serverUrl>/host/path` while [serverUrl] is set;
     * URLs already on that server, other schemes and everything in production stay as they are.
     */
    fun routed(url: String): String {
        // Trailing slashes are trimmed so the joined URL has a single slash; a blank setting
        // counts as unset.
        val server = serverUrl?.trimEnd('/')?.takeIf { it.isNotBlank() } ?: return url
        // URLs that are already routed pass through, so routing a URL twice gives the same URL.
        if (url.startsWith("$server/")) return url
        val rest = url.substringAfter("://", "")
        return if (url.startsWith("https://") || url.startsWith("http://")) "$server/$rest" else url
    }
}
