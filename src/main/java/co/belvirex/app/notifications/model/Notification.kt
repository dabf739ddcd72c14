/*
 * Holds one push notification: Gson fills the annotated constructor fields from JSON keys such as
 * "title" and "attachment", while the collection, product and variant objects are set separately
 * after construction. Because those three properties live in the class body, they are left out of
 * the data class equals, hashCode, copy and toString. The two methods turn the stored data into
 * display values, a relative time and an image URL, and both return null when nothing usable is
 * present. createdAt carries no Gson annotations.
 */
package co.belvirex.app.notifications.model

import android.content.Context
import co.belvirex.app.utils.extensions.getElapsedDate
import co.belvirex.app.utils.extensions.shopify.getImagesUrls
import co.belvirex.app.utils.extensions.shopify.getProductsItems
import co.belvirex.app.utils.extensions.toDateTime
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.shopify.buy3.Storefront
import java.util.Date

/**
 * Push notifications data model class
 *
 */

data class Notification(
    @SerializedName("title")
    @Expose
    var headline: String? = null,
    @SerializedName("message")
    @Expose
    var message: String? = null,
    @SerializedName("productId")
    @Expose
    var productId: String? = null,
    @SerializedName("collectionId")
    @Expose
    var collectionId: String? = null,
    @SerializedName("variantId")
    @Expose
    var variantId: String? = null,
    @SerializedName("cart")
    @Expose
    val showCartOnClick: Boolean = false,
    @SerializedName("attachment")
    @Expose
    var imageUrl: String? = null,
    @SerializedName("live")
    @Expose
    var isLive: Boolean? = null,
    @SerializedName("scheduled")
    @Expose
    var scheduled: Date? = null,
    var createdAt: Date? = null
) {
    /** Collection, product and variant objects related to [collectionId], [productId] and [variantId] */
    var collection: Storefront.Collection? = null
    var product: Storefront.Product? = null
    var variant: Storefront.ProductVariant? = null

    fun getConditionallyFormattedElapsedTime(context: Context):String?{
        // The scheduled date takes precedence over createdAt, so a scheduled notification shows
        // time elapsed since its schedule. If both are null, the result is null.
        return (scheduled ?: createdAt)?.toDateTime()?.getElapsedDate(context)
    }

    /**
     * Get product image url, firstly checks for [Notification.imageUrl],
     * if still null, checks for [Notification.product] Images, then [Notification.variant] product Images,
     * and then [Notification.collection]
     */
    fun getProductImageUrl(): String? {
        // For the collection fallback, the first image of the collection's first product item is
        // used. Any non-null imageUrl wins even when product data has been loaded.
        return imageUrl ?: product
            ?.getImagesUrls()
            ?.firstOrNull()
            ?: variant?.product
                ?.getImagesUrls()
                ?.firstOrNull()
            ?: collection
                ?.getProductsItems()
                ?.firstOrNull()
                ?.getImagesUrls()
                ?.firstOrNull()
    }
}
