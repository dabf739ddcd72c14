package co.belvirex.app.utils.listeners

import com.shopify.buy3.Storefront

/**
 * Implemented by whatever shows a product's countdown and must react when it ends.
 */
interface CountdownTimerListener {
    /** The countdown shown for [product] has reached zero. */
    fun onCountdownTimerFinished(product: Storefront.Product)
}
