/*
 * Stores the app's settings and session state in one private SharedPreferences file, one key per
 * property. Strings and booleans are stored as they are, objects and lists as Gson JSON, and enums
 * by name. Each setter writes with apply, so the new value is in memory at once and reaches disk
 * later. The companion holds a single instance. init rebinds it only when the application context
 * changes, and getInstance throws until init has run.
 */
package co.belvirex.app.utils.helpers

import android.content.Context
import android.content.SharedPreferences
import co.belvirex.app.analytics.enums.AppLauncherSourceType
import co.belvirex.app.analytics.models.UTMParams
import co.belvirex.app.models.RecentlyViewedItem
import co.belvirex.app.models.user.UserToken
import co.belvirex.app.models.cart.PersistableCartItem
import co.belvirex.app.models.checkout.LocalCheckout
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The app's SharedPreferences. [init] must run once with the application context before
 * [getInstance] (the Application does it first thing; tests do it themselves).
 */
class PreferencesHelper private constructor(val context: Context) : PreferencesHelperInterface {

    /**
     * Every accessor below reads and writes this one file. Its keys are in the companion, along
     * with ConfigDataSource.SERVER_URL_KEY, which other code writes here.
     */
    val preferences: SharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Setting null puts a null string, which SharedPreferences treats as removing the key, so the
     * getter returns null again.
     */
    override var appId: String?
        get() = preferences.getString(APP_ID_KEY, null)
        set(value) = preferences.edit().putString(APP_ID_KEY, value).apply()

    /** The shopper's chosen currency (ISO 4217); null until one is chosen. */
    var currency: String?
        get() = preferences.getString(CURRENCY_KEY, null)
        set(value) = preferences.edit().putString(CURRENCY_KEY, value).apply()

    /** The cart's lines, by id, so the cart outlives the process. */
    var cartItems: List<PersistableCartItem>
        get() = preferences.getString(CART_ITEMS_KEY, null)
            ?.let { Gson().fromJson<List<PersistableCartItem>>(it, object : TypeToken<List<PersistableCartItem>>() {}.type) }
            .orEmpty()
        set(value) = preferences.edit().putString(CART_ITEMS_KEY, Gson().toJson(value)).apply()

    /** The checkout started last and not finished; null when none. */
    var localCheckout: LocalCheckout?
        get() = preferences.getString(LOCAL_CHECKOUT_KEY, null)?.let { Gson().fromJson(it, LocalCheckout::class.java) }
        set(value) = preferences.edit().putString(LOCAL_CHECKOUT_KEY, value?.let { Gson().toJson(it) }).apply()

    /**
     * Parsed from JSON on each read, so each read returns a new object. Missing key gives null.
     */
    override val utmParams: UTMParams?
        get() = preferences.getString(UTM_PARAMS_KEY, null)?.let { Gson().fromJson(it, UTMParams::class.java) }

    /**
     * There is no setter for null; only logout removes these params, because UTM_PARAMS_KEY is not
     * in KEPT_ON_LOGOUT.
     */
    override fun setUtmParams(params: UTMParams) = preferences.edit().putString(UTM_PARAMS_KEY, Gson().toJson(params)).apply()

    /**
     * Matched by constant name. A stored name that matches no AppLauncherSourceType constant reads
     * as null instead of throwing.
     */
    override var appLauncherSourceType: AppLauncherSourceType?
        get() = preferences.getString(APP_LAUNCHER_SOURCE_KEY, null)?.let { name -> AppLauncherSourceType.values().firstOrNull { it.name == name } }
        set(value) = preferences.edit().putString(APP_LAUNCHER_SOURCE_KEY, value?.name).apply()

    override fun getUserToken(): UserToken? = preferences.getString(USER_TOKEN_KEY, null)?.let { Gson().fromJson(it, UserToken::class.java) }

    /**
     * Passing null removes the stored token, so getUserToken returns null after it.
     */
    override fun setUserToken(userToken: UserToken?) = preferences.edit().putString(USER_TOKEN_KEY, userToken?.let { Gson().toJson(it) }).apply()

    /**
     * False when the key was never written or after a logout removed it.
     */
    override var hasMadeFirstPurchase: Boolean
        get() = preferences.getBoolean(FIRST_PURCHASE_KEY, false)
        set(value) = preferences.edit().putBoolean(FIRST_PURCHASE_KEY, value).apply()

    override var hasAutoPresentedContactSharing: Boolean
        get() = preferences.getBoolean(CONTACT_SHARING_PRESENTED_KEY, false)
        set(value) = preferences.edit().putBoolean(CONTACT_SHARING_PRESENTED_KEY, value).apply()

    /** Newest first. */
    var recentlyViewedItems: List<RecentlyViewedItem>
        get() = preferences.getString(RECENTLY_VIEWED_KEY, null)
            ?.let { Gson().fromJson<List<RecentlyViewedItem>>(it, object : TypeToken<List<RecentlyViewedItem>>() {}.type) }
            .orEmpty()
        set(value) = preferences.edit().putString(RECENTLY_VIEWED_KEY, Gson().toJson(value)).apply()

    /** This install's id ([UUIDHelper]). */
    var deviceUuid: String?
        get() = preferences.getString(DEVICE_UUID_KEY, null)
        set(value) = preferences.edit().putString(DEVICE_UUID_KEY, value).apply()

    /** True until the first call, which marks the app as launched. */
    override fun isFirstLaunch(): Boolean =
        (!preferences.getBoolean(LAUNCHED_KEY, false)).also { preferences.edit().putBoolean(LAUNCHED_KEY, true).apply() }

    /**
     * Leaves only the KEPT_ON_LOGOUT keys. The token, cart, checkout, currency, UTM params, flags
     * and recently viewed items are all removed.
     */
    override fun logout() {
        preferences.edit().apply {
            // Keys come from preferences.all at call time, so any key another class wrote into
            // this file is also removed unless it is listed in KEPT_ON_LOGOUT.
            preferences.all.keys.filterNot { it in KEPT_ON_LOGOUT }.forEach { remove(it) }
        }.apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "belvirex_preferences"
        private const val APP_ID_KEY = "app_id"
        private const val CURRENCY_KEY = "currency"
        private const val UTM_PARAMS_KEY = "utm_params"
        private const val LAUNCHED_KEY = "launched"
        private const val APP_LAUNCHER_SOURCE_KEY = "app_launcher_source"
        private const val USER_TOKEN_KEY = "user_token"
        private const val FIRST_PURCHASE_KEY = "has_made_first_purchase"
        private const val CONTACT_SHARING_PRESENTED_KEY = "has_auto_presented_contact_sharing"
        private const val RECENTLY_VIEWED_KEY = "recently_viewed_items"
        private const val DEVICE_UUID_KEY = "device_uuid"
        /**
         * For example, after a logout isFirstLaunch still returns false, UUIDHelper still returns
         * the same id, and appId is unchanged.
         */
        private val KEPT_ON_LOGOUT = setOf(APP_ID_KEY, LAUNCHED_KEY, DEVICE_UUID_KEY, ConfigDataSource.SERVER_URL_KEY)
        private const val CART_ITEMS_KEY = "cart_items"
        private const val LOCAL_CHECKOUT_KEY = "local_checkout"

        /**
         * Null until init runs; replaced only when a different application context arrives.
         */
        private var instance: PreferencesHelper? = null

        /** Binds the preferences to this application (a new application, as each test starts, gets its own). */
        fun init(context: Context) {
            // Compares application contexts, so a second init from any Activity of the same app
            // keeps the existing instance and its cached preferences.
            if (instance?.context != context.applicationContext) instance = PreferencesHelper(context.applicationContext)
        }

        /**
         * Fails fast instead of building an instance without a context.
         */
        fun getInstance(): PreferencesHelper =
            instance ?: throw IllegalStateException("PreferencesHelper.init(context) has not been called")
    }
}
