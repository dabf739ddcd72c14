package co.belvirex.app.utils.sealeds

import co.belvirex.app.models.checkout.Checkout

/** Where the shopper's checkout is: being created or updated, ready ([checkout] null when there is none), or failed. */
sealed class CheckoutLoadingState {
    object Loading : CheckoutLoadingState()
    data class Complete(val checkout: Checkout?) : CheckoutLoadingState()
    data class Failed(val exception: Exception? = null) : CheckoutLoadingState()
}
