/*
 * Adds the chosen product variant to the cart with quick-add analytics, then fires the screen
 * update event. If a UserException is thrown, its message goes to the error event and no update
 * event fires.
 */
package co.belvirex.app.modules.quickadd

import co.belvirex.app.models.CartAnalyticsParams
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.utils.pokos.UserException

import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.CartAddType

internal suspend fun QuickAddViewModel.addToBag(product: Storefront.Product, variant: Storefront.ProductVariant) {
    try {
        // The collection id becomes a string for analytics, or null when no collection was given.
        cartRepository.addProduct(CartItem(product, variant), CartAnalyticsParams(source, CartAddType.quick_add, collection?.id?.toString()))
        updateScreenEvent.call()
    } catch (e: UserException) {
        addProductErrorLiveEvent.value = e.errorMessage(resourceRepository)
    }
}
