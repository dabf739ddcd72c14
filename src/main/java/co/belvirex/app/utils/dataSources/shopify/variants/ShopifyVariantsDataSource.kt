/*
 * Fetches product variants by ID. It wraps the callback-based ShopifyHelper.observableCall in a
 * suspending call through SuspendAsyncHelper, sends the query from VariantsQueries, and keeps only
 * the returned nodes that are variants.
 */
package co.belvirex.app.utils.dataSources.shopify.variants

import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import co.belvirex.app.utils.pokos.Metafield
import com.shopify.buy3.Storefront

object ShopifyVariantsDataSource : VariantsDataSourceInterface {

    override suspend fun findVariantsById(
        variantsIds: List<String>,
        requiredMetafields: List<Metafield>?
    ): List<Storefront.ProductVariant> {
        val response = SuspendAsyncHelper.runAsSuspendAsync<Storefront.QueryRoot> { onSuccess, onFailure ->
            ShopifyHelper.observableCall(
                VariantsQueries.queryForVariantsFromIds(variantsIds, requiredMetafields),
                onSuccess,
                onFailure
            )
        }
        // Nodes that are null or are not variants are dropped, so the result can be shorter than
        // variantsIds.
        return response.nodes.mapNotNull {
            it as? Storefront.ProductVariant
        }
    }
}
