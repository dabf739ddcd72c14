package co.belvirex.app.utils.repositories.storelocator

import co.belvirex.app.models.app.StoreLocation
import co.belvirex.app.models.cart.CartItem

interface StoreLocatorRepositoryInterface {
    /** Pickup in store is offered when the store locator integration is on. */
    val isStorePickupEnabled: Boolean
    val hasSelectedStore: Boolean
    val selectedStore: StoreLocation?
    fun updateSelectedStore(store: StoreLocation?)
    /** Marks the cart's lines with [store] (null: shipped), the attribute the checkout carries. */
    suspend fun updateCartItems(store: StoreLocation?)
}
