package co.belvirex.app.utils.sailthru

import android.net.Uri
import co.belvirex.app.utils.sealeds.exceptions.FeatureException
import com.sailthru.mobile.sdk.model.Message

/**
 * The app's wrapper of the Sailthru Mobile SDK. [getInstance] is null until Sailthru is set up:
 * the SDK starts with an app key, which this build does not carry (no key in BuildConfig), so
 * [init] makes no instance and the sailthru integrations stay off.
 */
class Sailthru private constructor() {

    /** Records the shopper's marketing email choice; reached only through an instance. */
    fun optOutEmailMarketing(country: String, email: String, firstName: String, lastName: String, language: String, optedOut: Boolean) = Unit

    /** The message center's messages; this build keeps none without the SDK, so it fails. */
    fun getMessages(success: (ArrayList<Message>?) -> Unit, failure: (Throwable) -> Unit) =
        failure(FeatureException.LoadNotificationException())

    /** A Sailthru tracking link that opened the app; reached only through an instance. */
    fun handleSailthruLink(uri: Uri) = Unit

    companion object {
        /**
         * The constructor is private, so an instance can only be made here.
         */
        private var instance: Sailthru? = null

        /**
         * Null until an instance is assigned. Callers reach the methods above only through a
         * non-null result.
         */
        fun getInstance(): Sailthru? = instance

        fun init() = Unit
    }
}
