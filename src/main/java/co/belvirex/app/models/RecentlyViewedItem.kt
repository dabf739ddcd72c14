package co.belvirex.app.models

/** A product the shopper opened (raw Shopify id) and when (epoch milliseconds). */
data class RecentlyViewedItem(
    val productId: String?,
    val viewedAt: Long
)
