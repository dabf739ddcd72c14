/*
 * Always-enabled default that scopes searches by using the collection title itself as a tag.
 */
package co.belvirex.app.search.utils.datasources.filter.shopify

import co.belvirex.app.models.filter.FilterQuery

object ShopifyFilterDataSource : BaseShopifyFilterDataSource() {

    override val isEnabled: Boolean
        get() = true

    override fun buildTitleTag(filterQuery: FilterQuery): String? {
        // Quotes keep multi-word titles as one tag term.
        return filterQuery.collection?.title?.let { "tag:\"$it\"" }
    }
}
