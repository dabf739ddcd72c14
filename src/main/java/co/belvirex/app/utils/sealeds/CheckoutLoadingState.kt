package co.belvirex.app.utils.sealeds

import co.belvirex.app.models.checkout.Checkout

/**
 * Where the latest change to the shopper's checkout stands: running, done ([checkout] is null
 * when the cart was emptied and the checkout dropped), or failed.
 */
sealed class CheckoutLoadingState {
    /**
     * An object, so every running update shares this one instance; test it with is or ==.
     */
    object Loading : CheckoutLoadingState()
    data class Complete(val checkout: Checkout?) : CheckoutLoadingState()
    data class Failed(val exception: Throwable) : CheckoutLoadingState()
}
