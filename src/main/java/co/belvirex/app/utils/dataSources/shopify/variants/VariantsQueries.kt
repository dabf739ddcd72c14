/*
 * Builds the query behind ShopifyVariantsDataSource. It is a nodes lookup by ID, run in the
 * country context, that reads each variant's fragment, its parent product's fragment and any
 * requested metafields.
 */
package co.belvirex.app.utils.dataSources.shopify.variants

import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.pokos.Metafield
import co.belvirex.app.utils.extensions.fragmentForProduct
import co.belvirex.app.utils.extensions.fragmentForVariant
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

object VariantsQueries {

    fun queryForVariantsFromIds(
        variantsIds: List<String>,
        requiredMetafields: List<Metafield>? = null
    ): Storefront.QueryRootQuery {
        // The ID strings pass through ShopifyHelper.trimInputArrayToShopLimit before each one is
        // wrapped as an ID.
        val ids = ShopifyHelper.trimInputArrayToShopLimit(variantsIds).map { ID(it) }
        return ShopifyHelper.queryWithCountryContext { root ->
            root.nodes(ids) { node ->
                node.onProductVariant { variant ->
                    variant.fragmentForVariant().product { it.fragmentForProduct() }
                    // A null or empty list adds no metafield selections. Each entry adds one
                    // metafield(namespace, key) field that selects only its value.
                    requiredMetafields?.forEach { metafield ->
                        variant.metafield(metafield.namespace, metafield.key) { it.value() }
                    }
                }
            }
        }
    }
}
