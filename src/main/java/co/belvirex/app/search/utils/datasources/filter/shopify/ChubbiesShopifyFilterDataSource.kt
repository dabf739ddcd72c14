/*
 * Filter data source for the chubbies store, which scopes searches by a tag mapped from the
 * collection title.
 */
package co.belvirex.app.search.utils.datasources.filter.shopify

import co.belvirex.app.models.filter.FilterQuery
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.constants.StoresConstants

object ChubbiesShopifyFilterDataSource : BaseShopifyFilterDataSource() {

    override val isEnabled: Boolean
        get() = BelvirexConfiguration.app?.shopifyStore == "chubbies"

    // Collection titles map to store-specific tags
    override fun buildTitleTag(filterQuery: FilterQuery): String? {
        // A missing collection or a title absent from the map yields null, so no title clause is
        // added.
        return StoresConstants.ChubbiesConstants.tags[filterQuery.collection?.title ?: ""]?.let { "tag:$it" }
    }
}
