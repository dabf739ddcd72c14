/*
 * Shows filter categories as rows, with each row's view holder getting the shared view model so it
 * can handle its own input. Categories can later be swapped in place through updateCategories,
 * which redraws only the rows it replaced.
 */
package co.belvirex.app.collection.utils.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.collection.modules.filters.FilterViewModel
import co.belvirex.app.collection.utils.viewholders.FilterCategoryViewHolder
import co.belvirex.app.models.settings.FilterCategory

class FilterCategoryAdapter(var filterCategories: ArrayList<FilterCategory>, private val viewModel: FilterViewModel) : RecyclerView.Adapter<FilterCategoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterCategoryViewHolder {
        return FilterCategoryViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return filterCategories.size
    }

    override fun onBindViewHolder(viewHolder: FilterCategoryViewHolder, position: Int) {
        val filterCategory = filterCategories[position]
        viewHolder.setupView(filterCategory, viewModel)
    }

    /**
     * Each incoming category is matched by equals through indexOf, so only categories already in
     * the list are replaced; unknown ones are dropped and the size never changes. With [A, B, C]
     * and an update [B'] where B' equals B, index 1 is replaced and only row 1 is redrawn. If two
     * entries are equal, only the first is updated.
     */
    fun updateCategories(categories: List<FilterCategory>) {
        categories.forEach { cat ->
            val index = filterCategories.indexOf(cat)
            if (index != -1) {
                filterCategories[index] = cat
                notifyItemChanged(index)
            }
        }
    }

}
