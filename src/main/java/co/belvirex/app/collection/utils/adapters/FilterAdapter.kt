/*
 * Shows each filter of a fixed list as one row and reports a tap on a row to the view model as a
 * click on that filter; the list is never changed by the adapter.
 */
package co.belvirex.app.collection.utils.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.collection.modules.filters.FilterViewModel
import co.belvirex.app.collection.utils.viewholders.FilterViewHolder
import co.belvirex.app.models.settings.Filter
import co.belvirex.app.utils.extensions.setSafeOnClickListener

class FilterAdapter(private val filters: List<Filter>, private val viewModel: FilterViewModel) : RecyclerView.Adapter<FilterViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        return FilterViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return filters.size
    }

    override fun onBindViewHolder(viewHolder: FilterViewHolder, position: Int) {
        val filter = filters[position]
        viewHolder.setupView(filter)
        // The listener is set again on every bind, so a recycled row reports the filter of its
        // current position rather than the one it showed before.
        viewHolder.itemView.setSafeOnClickListener { viewModel.onFilterClick(filter) }
    }

}
