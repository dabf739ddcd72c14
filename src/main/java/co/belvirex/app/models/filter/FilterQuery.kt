package co.belvirex.app.models.filter

import co.belvirex.app.models.settings.FilterCategory
import com.shopify.buy3.Storefront

/** The filters chosen for a collection: each category holds only its selected filters. */
data class FilterQuery(
    val collection: Storefront.Collection?,
    val filterCategories: List<FilterCategory>
) {
    /**
     * False when every category is empty, so categories with no selected filters leave the query
     * unfiltered.
     */
    val hasFilters: Boolean
        get() = filterCategories.any { it.filters.isNotEmpty() }
}
