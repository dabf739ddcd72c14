/*
 * Adapts a Boolean callback so that changes in checkout throttling reach the view model.
 */
package co.belvirex.app.cart.modules.cart

internal class CartThrottledObserver(private val model: CartViewModel) : (Boolean) -> Unit {

    override operator fun invoke(isBeingThrottled: Boolean) {
        model.onCheckoutBeingThrottledChanged(isBeingThrottled)
    }
}
