/*
 * Answers product lookups by id, by handle and by a list of ids. Each lookup is built by
 * ProductQueries and run through ShopifyHelper in one of two styles: callback methods that return
 * the QueryGraphCall, or suspend methods that return the result. Single-product lookups read
 * QueryRoot.product, and list lookups read QueryRoot.nodes, keeping only Product entries. One
 * lookup skips the response cache by wrapping observableCallNotCached with SuspendAsyncHelper.
 */
package co.belvirex.app.utils.dataSources.shopify.products

import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import co.belvirex.app.utils.pokos.Metafield
import com.shopify.buy3.GraphError
import com.shopify.buy3.QueryGraphCall
import com.shopify.buy3.Storefront

/**
 * Products from the Storefront API, each with the fields of fragmentForProduct. Ids are Storefront
 * global ids (RawIdHelper.toProductId).
 */
object ShopifyProductsDataSource : ProductsDataSourceInterface {

    /**
     * The failure callback is optional here, unlike the handle lookup; when it is null, an error
     * reaches no callback.
     */
    override fun findProductById(
        productId: String,
        requiredMetafields: List<Metafield>?,
        success: (Storefront.Product?) -> Unit,
        failure: ((Throwable) -> Unit)?
    ): QueryGraphCall? = ShopifyHelper.observableCall(
        ProductQueries.queryForProductFromID(productId, requiredMetafields),
        { success(it.product) },
        { failure?.invoke(it) }
    )

    /**
     * This is the suspend form of the callback lookup above, reading the same product field.
     */
    override suspend fun findProductById(productId: String, requiredMetafields: List<Metafield>?): Storefront.Product? =
        ShopifyHelper.observableCall(ProductQueries.queryForProductFromID(productId, requiredMetafields)).product

    /** Bypasses the response cache, so the metafield's value is the current one. */
    override suspend fun findProductByIdWithMetafieldNotCached(productId: String, metafield: Metafield): Storefront.Product? =
        SuspendAsyncHelper.runAsSuspendAsync<Storefront.QueryRoot> { success, failure ->
            ShopifyHelper.observableCallNotCached(ProductQueries.queryForProductFromIDWithMetafield(productId, metafield), success, failure)
        }.product

    /**
     * The handle query's answer is read from QueryRoot.product, just like the id lookups.
     */
    override fun findProductByHandle(
        handle: String,
        requiredMetafields: List<Metafield>?,
        success: (Storefront.Product?) -> Unit,
        failure: (Throwable) -> Unit
    ): QueryGraphCall? = ShopifyHelper.observableCall(
        ProductQueries.queryForProductFromHandle(handle, requiredMetafields),
        { success(it.product) },
        failure
    )

    /** One entry per id found, in the order asked; ids that are no product are left out. */
    override fun findProductsById(
        productsIds: List<String>,
        success: (products: List<Storefront.Product?>?) -> Unit,
        failure: (error: GraphError) -> Unit
    ): QueryGraphCall? = ShopifyHelper.observableCall(
        ProductQueries.queryForProductsFromIDs(productsIds),
        { success(it.nodes?.filterIsInstance<Storefront.Product>()) },
        failure
    )

    /**
     * filterIsInstance removes null entries and non-product nodes, so the list can be shorter than
     * productsIds; a null nodes list gives an empty list.
     */
    override suspend fun findProductsById(productsIds: List<String>): List<Storefront.Product> =
        ShopifyHelper.observableCall(ProductQueries.queryForProductsFromIDs(productsIds)).nodes.orEmpty().filterIsInstance<Storefront.Product>()

    /**
     * Uses the extended product query instead of the standard one and requests no metafields.
     */
    override suspend fun getExtendedProduct(productId: String): Storefront.Product? =
        ShopifyHelper.observableCall(ProductQueries.queryForExtendedProductFromID(productId)).product
}
