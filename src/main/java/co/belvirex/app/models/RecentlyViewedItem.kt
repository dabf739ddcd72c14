package co.belvirex.app.models

/**
 * A product the shopper opened: its raw id and when (epoch milliseconds).
 */
data class RecentlyViewedItem(val productId: String?, val viewedAt: Long)
