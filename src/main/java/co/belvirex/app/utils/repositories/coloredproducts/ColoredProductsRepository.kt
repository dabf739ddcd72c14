/*
 * Fetches the other colours of a product as separate Storefront products. Callers go through the
 * swappable ColoredProductsRepository.dataSource, whose default runs a colour search query through
 * ShopifyHelper and wraps the call so that it can be cancelled.
 */
package co.belvirex.app.utils.repositories.coloredproducts

import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableQueryGraphCallAdapter
import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.dataSources.shopify.products.ProductQueries
import co.belvirex.app.utils.extensions.shopify.getProductsItems
import co.belvirex.commonui.adapters.adapterpatterns.CancellableRequest
import com.shopify.buy3.Storefront

/** Finds the products that are the same item in other colours, by a Storefront search query. */
interface ColoredProductsDataSourceInterface {
    fun fetchColoredProducts(
        query: String,
        limit: Int,
        success: (List<Storefront.Product>) -> Unit,
        failure: (Throwable) -> Unit
    ): CancellableRequest
}

object ColoredProductsRepository {
    /**
     * A var, so the source can be swapped; calls made after a swap go to the new source.
     */
    var dataSource: ColoredProductsDataSourceInterface = ShopifyColoredProductsDataSource
}

object ShopifyColoredProductsDataSource : ColoredProductsDataSourceInterface {
    /**
     * Builds the query from [query] and [limit] and hands the response's product items to
     * [success] and any error to [failure].
     */
    override fun fetchColoredProducts(
        query: String,
        limit: Int,
        success: (List<Storefront.Product>) -> Unit,
        failure: (Throwable) -> Unit
    ): CancellableRequest = CancellableQueryGraphCallAdapter(
        ShopifyHelper.observableCall(ProductQueries.searchColorsQuery(query, limit), { success(it.products.getProductsItems()) }, { failure(it) })
    )
}
