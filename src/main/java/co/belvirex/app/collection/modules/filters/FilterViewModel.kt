/*
 * Holds the filter dialog's categories and their selection state. init marks filters that match
 * earlier selections and posts the full list. Clicks and clears change Filter.isSelected in place
 * and post only the affected categories on updateCategoriesLiveData. applyFilters turns the
 * current state into a FilterQuery for a callback.
 */
package co.belvirex.app.collection.modules.filters

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.belvirex.app.collection.utils.pokos.FilterDialogData
import co.belvirex.app.models.filter.FilterQuery
import co.belvirex.app.models.settings.Filter
import co.belvirex.app.models.settings.FilterCategory

import com.shopify.buy3.Storefront

class FilterViewModel : ViewModel() {

    private var collection: Storefront.Collection? = null
    val filterCategoriesLiveData = MutableLiveData<List<FilterCategory>>()
    val updateCategoriesLiveData = MutableLiveData<List<FilterCategory>>()

    fun init(filterDialogData: FilterDialogData) {
        collection = filterDialogData.collection
        setPreviousSelectedFilters(filterDialogData.filterCategories, filterDialogData.selectedFilters)
        filterCategoriesLiveData.postValue(filterDialogData.filterCategories)
    }

    /**
     * On filter click
     *
     * @param filter
     */
    fun onFilterClick(filter: Filter) {
        filter.isSelected = !filter.isSelected
        // Reads value directly; since init uses postValue, it stays null until that post is
        // delivered, and then no update is sent.
        filterCategoriesLiveData.value?.find { it.filters.contains(filter) }?.let {
            updateCategoriesLiveData.postValue(listOf(it))
        }
    }

    /**
     * Apply filters
     *
     * @param callBack
     */
    fun applyFilters(callBack: (FilterQuery) -> Unit) {
        filterCategoriesLiveData.value?.let {
            // Categories with no filters at all are dropped, while categories with none selected
            // stay with an empty filters list.
            val filters = it.filter { it.filters.isNotEmpty() }
                    .map { category -> category.copy().apply {
                        this.filters = category.filters.filter { it.isSelected }
                    }
                    }
            callBack(FilterQuery(collection, filters))
        }
    }

    /**
     * Clear filters: Remove selected state from all filters
     *
     */
    fun clearFilters() {
        filterCategoriesLiveData.value?.let {
            // apply returns the value read before the reset, so every filter is unselected but
            // only formerly selected ones count. Example: A selected, B not gives a kept category
            // with both now false.
            val filterCategories = it.filter { it.filters.filter { filter ->
                (filter.isSelected).apply {
                    filter.isSelected = false
                }
            }.isNotEmpty() }
            if (filterCategories.isNotEmpty()) {
                updateCategoriesLiveData.postValue(filterCategories)
            }
        }
    }

    /**
     * Set previous selected filters
     *
     * @param filterCategories
     * @param selectedFilters
     */
    private fun setPreviousSelectedFilters(filterCategories: List<FilterCategory>, selectedFilters: List<Filter>) {
        // Matches by title, image and tag rather than identity; filters with no match are set to
        // false, clearing stale selections.
        filterCategories.flatMap { it.filters }.forEach {
            selectedFilters.find { filter ->
                filter.title == it.title && filter.image == it.image && filter.tag == it.tag
            }.let { filter ->
                it.isSelected = filter != null
            }
        }
    }
}
