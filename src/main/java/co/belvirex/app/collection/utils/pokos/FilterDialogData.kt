/*
 * Bundles a collection with its selected filters and the available filter categories for a filter
 * dialog.
 */
package co.belvirex.app.collection.utils.pokos

import co.belvirex.app.models.settings.Filter
import co.belvirex.app.models.settings.FilterCategory
import com.shopify.buy3.Storefront

data class FilterDialogData(
    val collection: Storefront.Collection,
    val selectedFilters: List<Filter>,
    val filterCategories: List<FilterCategory>
)
