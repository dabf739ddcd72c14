package co.belvirex.app.utils.helpers

import co.belvirex.app.analytics.enums.AppLauncherSourceType
import co.belvirex.app.analytics.models.UTMParams
import co.belvirex.app.models.user.UserToken

/**
 * The preference values code reads through this type rather than [PreferencesHelper] directly.
 */
interface PreferencesHelperInterface {
    /**
     * The app chosen in the app switcher; null until one is chosen or loaded.
     */
    var appId: String?

    /**
     * Clears the session's values; the chosen app and the server setting are kept.
     */
    fun logout()

    /** The utm parameters of the last link that opened the app. */
    val utmParams: UTMParams?

    fun setUtmParams(params: UTMParams)

    /** True during the first run of the app after install (the whole process). */
    fun isFirstLaunch(): Boolean

    /** How the app was opened this time; null when not known. */
    var appLauncherSourceType: AppLauncherSourceType?

    /** The signed-in customer's token; null when signed out (a logout removes it). */
    fun getUserToken(): UserToken?

    fun setUserToken(userToken: UserToken?)

    /**
     * False until set; [logout] removes it, so it reads false again.
     */
    var hasMadeFirstPurchase: Boolean

    /**
     * False until set; [logout] removes it too.
     */
    var hasAutoPresentedContactSharing: Boolean
}
