package co.belvirex.app.models.app

import co.belvirex.app.utils.helpers.countdowntimer.CountdownTimerStateHolderInterface
import com.shopify.buy3.Storefront

/**
 * A product in a grid: its chosen variant, whether it is a favourite and its launch countdown.
 */
data class ProductWithVariant(
    val product: Storefront.Product,
    val variant: Storefront.ProductVariant? = null,
    var favorite: Boolean = false,
    var countdownTimerStateHolder: CountdownTimerStateHolderInterface? = null
) {
    var isFavorite: Boolean
        @JvmName("isFavoriteValue") get() = favorite
        @JvmName("setFavoriteValue") set(value) { favorite = value }
}
