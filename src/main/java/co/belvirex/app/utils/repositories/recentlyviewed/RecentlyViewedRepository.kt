/*
 * Keeps a newest-first list of recently viewed products in preferences, for logged-in users only,
 * and turns that list back into Storefront products. saveItem reads the stored list through
 * recentlyViewedItems, adds the new entry and writes the list back. getItems reads the same list,
 * converts the ids and fetches all the products with one call to ShopifyProductsDataSource.
 */
package co.belvirex.app.utils.repositories.recentlyviewed

import co.belvirex.app.models.RecentlyViewedItem
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.pokos.ProductWithVariantId
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.app.utils.extensions.addAsFirst
import co.belvirex.app.utils.extensions.removeLast

import com.shopify.buy3.Storefront

object RecentlyViewedRepository : RecentlyViewedRepositoryInterface {

    /**
     * Every read and write goes straight to PreferencesHelper, so no copy is held in memory here.
     */
    private var recentlyViewedItems
        get() = PreferencesHelper.getInstance().recentlyViewedItems
        set(value) {
            PreferencesHelper.getInstance().recentlyViewedItems = value
        }

    override fun saveItem(product: Storefront.Product) {
        if (!UserRepository.isUserLoggedIn()) {
            return
        }

        val item = RecentlyViewedItem(
            RawIdHelper.rawId(product),
            System.currentTimeMillis()
        )

        // The change is made on a copy and assigned once, so the setter runs only one time. With
        // addAsFirst, a list of 20 becomes 21 and is trimmed back to 20.
        val newList = recentlyViewedItems.toMutableList().apply {
            addAsFirst(item)
            if (size > 20) removeLast()
        }
        recentlyViewedItems = newList
    }

    override suspend fun getItems(): List<ProductWithVariantId> {
        // Entries whose productId or converted id is null are skipped. distinct keeps only the
        // first of repeated views of the same product.
        val productIdsFromRecentList = recentlyViewedItems.mapNotNull { it.productId?.let { id -> RawIdHelper.toProductId(id) } }.distinct()
        if (productIdsFromRecentList.isEmpty()) {
            return emptyList()
        }

        val recentSfProducts = ShopifyProductsDataSource.findProductsById(productIdsFromRecentList)
        // The variant id is left empty for every product.
        return recentSfProducts.map { sfProduct -> ProductWithVariantId(sfProduct, "") }
    }
}
