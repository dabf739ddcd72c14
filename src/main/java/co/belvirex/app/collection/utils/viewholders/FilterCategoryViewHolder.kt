/*
 * Shows one filter category as a RecyclerView row, with its title above a nested three-column grid
 * of the category's filters. The grid layout manager is set once when the holder is built.
 * setupView puts a fresh FilterAdapter on each bind, so the nested list matches the bound category
 * and shares the given FilterViewModel.
 */
package co.belvirex.app.collection.utils.viewholders

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.collection.R
import co.belvirex.app.collection.databinding.ViewHolderFilterCategoryBinding
import co.belvirex.app.collection.modules.filters.FilterViewModel
import co.belvirex.app.collection.utils.adapters.FilterAdapter
import co.belvirex.app.models.settings.FilterCategory
import co.belvirex.app.utils.extensions.inflate

class FilterCategoryViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.view_holder_filter_category)) {

    private val binding = ViewHolderFilterCategoryBinding.bind(itemView)

    init {
        // Runs once per holder, so rebinding to another category reuses the same
        // GridLayoutManager.
        setupGrid()
    }

    fun setupView(category: FilterCategory, viewModel: FilterViewModel) {
        binding.categoryTitle.text = category.title
        binding.recyclerView.adapter = FilterAdapter(category.filters, viewModel)
    }

    private fun setupGrid() {
        with(binding) {
            // 3 is the span count, so a category with seven filters lays out as rows of three,
            // three and one.
            recyclerView.layoutManager = GridLayoutManager(itemView.context, 3)
        }
    }
}
