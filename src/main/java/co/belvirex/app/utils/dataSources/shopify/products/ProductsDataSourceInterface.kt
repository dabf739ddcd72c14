/*
 * Declares how products are looked up: by ID, by handle, by a batch of IDs, plus an extended
 * product fetch. The by-ID and batch lookups come in both a callback form returning a
 * QueryGraphCall handle and a suspend form returning the result directly, while the other lookups
 * exist in only one form.
 */
package co.belvirex.app.utils.dataSources.shopify.products

import co.belvirex.app.utils.pokos.Metafield

import com.shopify.buy3.GraphError
import com.shopify.buy3.QueryGraphCall
import com.shopify.buy3.Storefront

/**
 * Failure types differ: single lookups report a Throwable, with failure optional by ID but
 * required by handle, while the batch callback reports a GraphError.
 */
interface ProductsDataSourceInterface {

    // region By id
    fun findProductById(
        productId: String,
        requiredMetafields: List<Metafield>? = null,
        success: (Storefront.Product?) -> Unit,
        failure: ((Throwable) -> Unit)? = null
    ): QueryGraphCall?

    suspend fun findProductById(
        productId: String,
        requiredMetafields: List<Metafield>? = null
    ): Storefront.Product?

    suspend fun findProductByIdWithMetafieldNotCached(
        productId: String,
        metafield: Metafield
    ): Storefront.Product?
    // endregion

    // region By handle
    fun findProductByHandle(
        handle: String,
        requiredMetafields: List<Metafield>? = null,
        success: (Storefront.Product?) -> Unit,
        failure: (Throwable) -> Unit
    ): QueryGraphCall?
    // endregion

    // Search by IDs
    fun findProductsById(productsIds: List<String>, success: ((products: List<Storefront.Product?>?) -> Unit), failure: ((error: GraphError) -> Unit)): QueryGraphCall?
    suspend fun findProductsById(productsIds: List<String>): List<Storefront.Product>

    suspend fun getExtendedProduct(productId: String): Storefront.Product?
}
