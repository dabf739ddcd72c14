package co.belvirex.app.utils.helpers

import android.content.Context
import android.content.SharedPreferences
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource

/**
 * The app's SharedPreferences. [init] must run once with the application context before
 * [getInstance] (the Application does it first thing; tests do it themselves).
 */
class PreferencesHelper private constructor(val context: Context) : PreferencesHelperInterface {

    val preferences: SharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override var appId: String?
        get() = preferences.getString(APP_ID_KEY, null)
        set(value) = preferences.edit().putString(APP_ID_KEY, value).apply()

    /** The shopper's chosen currency (ISO 4217); null until one is chosen. */
    var currency: String?
        get() = preferences.getString(CURRENCY_KEY, null)
        set(value) = preferences.edit().putString(CURRENCY_KEY, value).apply()

    override fun logout() {
        preferences.edit().apply {
            preferences.all.keys.filterNot { it in KEPT_ON_LOGOUT }.forEach { remove(it) }
        }.apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "belvirex_preferences"
        private const val APP_ID_KEY = "app_id"
        private const val CURRENCY_KEY = "currency"
        private val KEPT_ON_LOGOUT = setOf(APP_ID_KEY, ConfigDataSource.SERVER_URL_KEY)

        private var instance: PreferencesHelper? = null

        fun init(context: Context) {
            if (instance == null) instance = PreferencesHelper(context.applicationContext)
        }

        fun getInstance(): PreferencesHelper =
            instance ?: throw IllegalStateException("PreferencesHelper.init(context) has not been called")
    }
}
