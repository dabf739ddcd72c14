package co.belvirex.app.utils.dataSources.shopify.variants

import co.belvirex.app.utils.pokos.Metafield
import com.shopify.buy3.Storefront

/**
 * Ids that match no variant are left out, so the result can be shorter than the ids asked.
 */
interface VariantsDataSourceInterface {
    /**
     * The variants of [variantsIds] (Storefront global ids) that exist, with their title and
     * [requiredMetafields].
     */
    suspend fun findVariantsById(variantsIds: List<String>, requiredMetafields: List<Metafield>? = null): List<Storefront.ProductVariant>
}
