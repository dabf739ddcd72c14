package co.belvirex.app.utils.repositories.storelocator

import co.belvirex.app.models.app.StoreLocation
import co.belvirex.app.utils.dataSources.storelocator.BelvirexStoreLocatorDataSource
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface

/** The store picked for pickup, and the cart lines that carry it. */
object StoreLocatorRepository : StoreLocatorRepositoryInterface {

    private val cartRepository: CartRepositoryInterface get() = CartRepository

    override val isStorePickupEnabled: Boolean
        get() = BelvirexStoreLocatorDataSource.lineItemKey != null

    override var selectedStore: StoreLocation? = null
        private set

    override val hasSelectedStore: Boolean
        get() = selectedStore != null

    override fun updateSelectedStore(store: StoreLocation?) {
        selectedStore = store
    }

    override suspend fun updateCartItems(store: StoreLocation?) {
        val key = BelvirexStoreLocatorDataSource.lineItemKey ?: return
        cartRepository.updateCartItems(cartRepository.products.map { item ->
            item.copy(customAttributes = item.customAttributes.filterKeys { it != key } + listOfNotNull(store?.storeCode?.let { key to it }))
        })
    }
}
