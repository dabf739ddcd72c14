/*
 * Looks up products related to a given product in two steps. First it asks the Nosto data source
 * for related ids under one relationship. Then it resolves those ids through the products data
 * source. runAsSuspendAsync turns each callback call into a suspend call, so the second call waits
 * on the first. A thrown failure in either step gives an empty list and does not propagate.
 */
package co.belvirex.app.productdetails.utils.repositories.relatedproducts

import co.belvirex.app.productdetails.utils.dataSources.nosto.NostoDataSource
import co.belvirex.app.productdetails.utils.dataSources.nosto.NostoDataSourceInterface
import co.belvirex.app.productdetailsmodels.models.blocks.NostoRelationship
import co.belvirex.app.utils.dataSources.shopify.products.ProductsDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.helpers.SuspendAsyncHelper.runAsSuspendAsync
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.helpers.RawIdHelperInterface
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import com.shopify.buy3.Storefront

/**
 * The defaults are shared singletons, and any implementation of each interface can be passed
 * instead.
 */
class RelatedProductsRepository(
    private val relatedProductsDataSource: NostoDataSourceInterface = NostoDataSource,
    private val productsDataSource: ProductsDataSourceInterface = ShopifyProductsDataSource,
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper,
    private val logger: LogInterface = Logger
) : RelatedProductsRepositoryInterface {

    override suspend fun getRelatedProducts(
        product: Storefront.Product,
        relationship: NostoRelationship
    ): List<Storefront.Product> {
        // Only the raw id of the product is sent. A thrown failure is logged and yields an empty
        // id list, so the lookup below still runs.
        val nostoRelatedProductIds = try {
            runAsSuspendAsync { onSuccess, onFailure ->
                relatedProductsDataSource.fetchRelatedProducts(
                    productId = rawIdHelper.rawId(product),
                    relationship = relationship,
                    success = onSuccess,
                    failure = onFailure
                )
            }
        } catch (error: Throwable) {
            logger.logError(RelatedProductsRepository::class.simpleName.orEmpty(), throwable = error, message = "Failed to fetch related products")
            listOf<String>()
        }

        // Null results and null entries are removed before resuming, so the returned list holds
        // only non-null products.
        return try {
            runAsSuspendAsync { onSuccess, onFailure ->
                productsDataSource.findProductsById(
                    productsIds = nostoRelatedProductIds,
                    success = { onSuccess(it.orEmpty().filterNotNull()) },
                    failure = onFailure
                )
            }
        } catch (error: Throwable) {
            // Unlike the first step, this failure is not logged; the caller simply gets an empty
            // list.
            listOf()
        }
    }
}
