/*
 * Builds one Android Bundle per analytics event from the attribute map that event carries. Each
 * public builder picks its attributes by key, and the helpers promotion, productParams and
 * checkoutParams shape the three kinds of payload. All values go through bundle, which turns Ints
 * into longs, keeps Longs and Doubles, and stores anything else as its string; amounts arrive as
 * BigDecimal and are turned into doubles first, so they stay numbers.
 */
package co.belvirex.app.analytics.propertyproviders

import android.os.Bundle
import co.belvirex.app.analytics.models.CartItemAnalyticsModel
import co.belvirex.app.analytics.models.CheckoutAnalyticsModel
import co.belvirex.app.analytics.models.CollectionAnalyticsModel
import co.belvirex.app.analytics.models.ProductAnalyticsModel
import co.belvirex.app.analytics.models.VariantAnalyticsModel
import java.math.BigDecimal

/**
 * Turns the attribute maps of the analytics events into Firebase's (GA4) event parameters.
 * Missing attributes leave their parameters out.
 */
class FirebasePropertyProvider {

    /**
     * Signup and login report the same fixed method value, ACCOUNT_METHOD.
     */
    fun buildSignupParam() = bundle(METHOD to ACCOUNT_METHOD)

    fun buildLoginParam() = bundle(METHOD to ACCOUNT_METHOD)

    // region - Promotions (dashboard blocks and product page media)

    fun buildCollectionBannerParams(map: Map<String, Any>) = promotion(map, map["Collection ID"], map["Collection Title"])

    /**
     * Web page banners use the Url as promotion id and the block destination as its name; the
     * creative falls back to Block Type.
     */
    fun buildWebPageBannerParams(map: Map<String, Any>) = promotion(map, map["Url"], map["Block Destination"])

    fun buildProductBannerParams(map: Map<String, Any>) = promotion(map, map["Product ID"], map["Block Destination"])

    fun buildStaticBannerParams(map: Map<String, Any>) = promotion(map, map["ImageUrl"], map["Block Destination"])

    /**
     * The PDP builders pass a fourth argument, so the creative is the video or image URL instead
     * of Block Type.
     */
    fun buildPDPVideoBannerParams(map: Map<String, Any>) = promotion(map, map["Url"], map["Product Title"], map["VideoUrl"])

    fun buildPDPCollectionParams(map: Map<String, Any>) = promotion(map, map["Collection ID"], map["Block Destination"], map["ImageUrl"])

    fun buildPDPWebPageParams(map: Map<String, Any>) = promotion(map, map["Url"], map["Block Destination"], map["ImageUrl"])

    fun buildPDPStaticImageParams(map: Map<String, Any>) = promotion(map, map["Url"], map["Product Title"], map["ImageUrl"])

    // endregion

    // region - Products, cart and checkout

    fun buildViewItemParams(map: Map<String, Any>) = productParams(map)

    fun buildAddToWishlistParams(map: Map<String, Any>) = productParams(map)

    fun buildAddToCartParams(map: Map<String, Any>) = productParams(map)

    /**
     * Only an Int quantity is used; a missing or differently typed Quantity counts as 1, which
     * also makes the value one unit's price.
     */
    fun buildRemoveFromCartParams(map: Map<String, Any>) = productParams(map, map["Quantity"] as? Int ?: 1)

    /**
     * Adds the list the product was picked from to the usual product payload.
     */
    fun buildSelectItemParams(map: Map<String, Any>) = productParams(map).apply {
        putString(ITEM_LIST_ID, map["Raw Collection ID"]?.toString())
        putString(ITEM_LIST_NAME, map["Collection Title"]?.toString())
    }

    /**
     * Prefers the id of a Collection model when the map has one, else the raw Collection ID entry.
     */
    fun buildCollectionItemParams(map: Map<String, Any>) = bundle(
        ITEM_LIST_ID to ((map["Collection"] as? CollectionAnalyticsModel)?.collectionId ?: map["Collection ID"]),
        ITEM_LIST_NAME to map["Collection Title"]
    )

    fun buildViewSearchResultsParams(map: Map<String, Any>) = bundle(SEARCH_TERM to map["Search Query"])

    fun buildBeginCheckoutParams(map: Map<String, Any>) = checkoutParams(map)

    fun buildPurchaseParams(map: Map<String, Any>) = checkoutParams(map).apply {
        // Purchase extends the begin-checkout payload with the transaction id, and with tax and
        // shipping when the Checkout model has them.
        putString(TRANSACTION_ID, map["Transaction ID"]?.toString())
        (map["Checkout"] as? CheckoutAnalyticsModel)?.let { checkout ->
            checkout.totalTax?.let { putDouble(TAX, it.toDouble()) }
            checkout.shipping?.let { putDouble(SHIPPING, it.toDouble()) }
        }
    }

    /**
     * A Double cart value is stored as a double; any other type would go in as its string through
     * bundle.
     */
    fun buildDiscountAppliedParams(map: Map<String, Any>) = bundle(
        COUPON to map["Discount Code"],
        CURRENCY to map["Currency Code"],
        VALUE to map["Total Cart Value Double"]
    )

    // endregion

    private fun promotion(map: Map<String, Any>, id: Any?, name: Any?, creative: Any? = map["Block Type"]) = bundle(
        PROMOTION_ID to id,
        PROMOTION_NAME to name,
        CREATIVE_NAME to creative,
        CREATIVE_SLOT to map["Block Index"],
        LOCATION_ID to map["Multi Block Name"]
    )

    /** One product (with the variant when the event has one); the value is its price times [quantity]. */
    private fun productParams(map: Map<String, Any>, quantity: Int = 1): Bundle {
        val product = map["Product"] as? ProductAnalyticsModel
        val variant = map["Variant"] as? VariantAnalyticsModel
        // The variant's price wins over the product's; with neither, both price and value are left
        // out.
        val price = variant?.currencyPrice ?: product?.price
        val item = bundle(
            ITEM_ID to product?.productId,
            ITEM_NAME to product?.productTitle,
            ITEM_BRAND to product?.vendor,
            ITEM_CATEGORY to product?.productType,
            ITEM_VARIANT to variant?.variantTitle,
            PRICE to price?.toDouble(),
            QUANTITY to quantity
        )
        // Value is price times quantity, e.g. 12.50 times 3 gives 37.5; the single item bundle
        // goes in as a one-element items list.
        return bundle(
            CURRENCY to map["Currency Code"],
            VALUE to price?.multiply(BigDecimal(quantity))?.toDouble()
        ).apply { putParcelableArrayList(ITEMS, arrayListOf(item)) }
    }

    /** The checkout's total (its subtotal before one is known) and the cart lines as items. */
    private fun checkoutParams(map: Map<String, Any>): Bundle {
        val checkout = map["Checkout"] as? CheckoutAnalyticsModel
        // A missing or non-list Cart items entry gives no items, entries of other types are
        // dropped, and an empty items list is still put.
        val items = (map["Cart items"] as? List<*>).orEmpty().filterIsInstance<CartItemAnalyticsModel>().map { item ->
            bundle(
                ITEM_ID to item.productId,
                ITEM_NAME to item.productHandle,
                ITEM_VARIANT to item.productVariantTitle,
                PRICE to item.productPrice.toDouble(),
                QUANTITY to item.quantity
            )
        }
        // For example, a checkout with no total and a subtotal of 40 reports value 40.0; the
        // coupon is left out when no discount code is set.
        return bundle(
            CURRENCY to map["Currency Code"],
            VALUE to (checkout?.total ?: checkout?.subtotal)?.toDouble(),
            COUPON to checkout?.discountCode
        ).apply { putParcelableArrayList(ITEMS, ArrayList(items)) }
    }

    private fun bundle(vararg values: Pair<String, Any?>) = Bundle().apply {
        // An Int becomes a long, so quantities and block indexes arrive as long values; a Boolean
        // or BigDecimal would be stored as text.
        values.forEach { (key, value) ->
            when (value) {
                null -> Unit
                is Int -> putLong(key, value.toLong())
                is Long -> putLong(key, value)
                is Double -> putDouble(key, value)
                else -> putString(key, value.toString())
            }
        }
    }

    /**
     * Parameter names that Firebase's GA4 events read; their spelling must match exactly for the
     * values to be recognised.
     */
    private companion object {
        const val ACCOUNT_METHOD = "Shopify account"
        const val METHOD = "method"
        const val CURRENCY = "currency"
        const val VALUE = "value"
        const val ITEMS = "items"
        const val ITEM_ID = "item_id"
        const val ITEM_NAME = "item_name"
        const val ITEM_BRAND = "item_brand"
        const val ITEM_CATEGORY = "item_category"
        const val ITEM_VARIANT = "item_variant"
        const val ITEM_LIST_ID = "item_list_id"
        const val ITEM_LIST_NAME = "item_list_name"
        const val PRICE = "price"
        const val QUANTITY = "quantity"
        const val PROMOTION_ID = "promotion_id"
        const val PROMOTION_NAME = "promotion_name"
        const val CREATIVE_NAME = "creative_name"
        const val CREATIVE_SLOT = "creative_slot"
        const val LOCATION_ID = "location_id"
        const val SEARCH_TERM = "search_term"
        const val COUPON = "coupon"
        const val TRANSACTION_ID = "transaction_id"
        const val TAX = "tax"
        const val SHIPPING = "shipping"
    }
}
