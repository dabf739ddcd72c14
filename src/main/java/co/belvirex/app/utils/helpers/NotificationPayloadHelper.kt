/*
 * Reads product, variant and collection ids and a cart flag from a notification Bundle. Each value
 * is looked up first as a top-level Bundle string, then in the attributes of a Sailthru Message
 * parcelled under a fixed key. Ids are converted through RawIdHelper.
 */
package co.belvirex.app.utils.helpers

import android.os.Bundle
import co.belvirex.datamodel.helpers.RawIdHelper
import com.sailthru.mobile.sdk.model.Message

class NotificationPayloadHelper(private val bundle: Bundle) {

    private val messageKey = "com.carnival.sdk.PARCELABLE_MESSAGE"
    private val productIdKey = "productId"
    private val variantIdKey = "variantId"
    private val collectionIdKey = "collectionId"
    private val cartKey = "cart"

    /**
     * This is evaluated once at construction, after messageKey is initialised above it. Moving it
     * above the key declarations would read an uninitialised key.
     */
    private val fallbackMessageAttributes = getMessage()?.attributes

    private fun getMessage(): Message? {
        return bundle.getParcelable(messageKey)
    }

    val productId: String?
        get() = getAttribute(productIdKey)?.let { RawIdHelper.toProductId(it) }

    val variantId: String?
        get() = getAttribute(variantIdKey)?.let { RawIdHelper.toVariantId(it) }

    val collectionId: String?
        get() = getAttribute(collectionIdKey)?.let { RawIdHelper.toCollectionId(it) }

    val showCart: Boolean
        get() = getAttribute(cartKey) == "true"

    private fun getAttribute(key: String): String? {
        // A top-level Bundle value wins over the same key in the message attributes.
        return bundle.getString(key) ?: fallbackMessageAttributes?.get(key)
    }
}
