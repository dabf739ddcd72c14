package co.belvirex.app.utils.repositories.recentlyviewed

import co.belvirex.app.utils.pokos.ProductWithVariantId
import com.shopify.buy3.Storefront

/**
 * The logged-in shopper's recently opened products, newest first.
 */
interface RecentlyViewedRepositoryInterface {
    fun saveItem(product: Storefront.Product)

    /**
     * This suspends, unlike [saveItem], so call it from a coroutine.
     */
    suspend fun getItems(): List<ProductWithVariantId>
}
