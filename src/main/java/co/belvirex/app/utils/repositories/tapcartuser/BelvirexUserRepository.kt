package co.belvirex.app.utils.repositories.tapcartuser

import androidx.lifecycle.MutableLiveData
import co.belvirex.app.models.user.isExpired
import co.belvirex.app.utils.helpers.PreferencesHelper

/**
 * The shopper as the app's backend knows them: identified once their Shopify customer has been
 * tied to this device. Backend calls made for them are authorised with their customer token.
 */
object BelvirexUserRepository {

    /** True once the signed-in customer has been identified to the backend in this process. */
    val isUserIdentifiedLiveData = MutableLiveData(false)

    /**
     * Kept in memory only. After a restart getAuthToken returns null until onUserIdentified runs
     * again.
     */
    private var identifiedUserId: String? = null

    fun onUserIdentified(shopifyUserId: String) {
        identifiedUserId = shopifyUserId
        // postValue lets this be called off the main thread.
        isUserIdentifiedLiveData.postValue(true)
    }

    /** The customer token of the identified shopper; null before identification or after a logout. */
    fun getAuthToken(): String? =
        PreferencesHelper.getInstance().getUserToken()?.takeIf { identifiedUserId != null && !it.isExpired() }?.token
}
