/*
 * Wraps a stored query as a function that takes success and failure callbacks and returns a
 * CancellableRequest.
 */
package co.belvirex.app.utils.repositories.coloredproducts

import co.belvirex.commonui.adapters.adapterpatterns.CancellableRequest

import com.shopify.buy3.Storefront

internal class ColoredProductsFetchFunction(
    private val query: String
) : (
    (List<Storefront.Product>) -> Unit,
    (Throwable) -> Unit
) -> CancellableRequest {

    override fun invoke(
        success: (List<Storefront.Product>) -> Unit,
        failure: (Throwable) -> Unit
    ): CancellableRequest {
        // Passes both callbacks through to the repository's data source, always requesting 20
        // products.
        return ColoredProductsRepository.dataSource.fetchColoredProducts(
            query,
            20,
            success,
            failure
        )
    }

}
