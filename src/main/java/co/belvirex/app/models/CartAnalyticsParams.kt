package co.belvirex.app.models

import com.belvirex.tracker.events.CartAddSource
import com.belvirex.tracker.events.CartAddType

/**
 * Where and how an item was added to the cart, for the add-to-cart analytics; the collection is
 * the one the product was opened from, if any.
 */
data class CartAnalyticsParams(
    val cartAddSource: CartAddSource,
    val cartAddType: CartAddType,
    val collectionId: String? = null,
    val collectionTitle: String? = null,
)
