/*
 * Row at the top of the search list that holds a search bar and passes its clicks to a
 * SearchBarListener.
 */
package co.belvirex.app.search.utils.viewholders

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.search.R
import co.belvirex.app.search.databinding.ItemSearchBarBinding
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.commonui.listeners.SearchBarListener

class SearchBarViewHolder(parent: ViewGroup, listener: SearchBarListener) :
    RecyclerView.ViewHolder(parent.inflate(R.layout.item_search_bar)) {

    private val binding = ItemSearchBarBinding.bind(itemView)

    init {
        // The listener is wired once at creation, since the row shows no per-item data to rebind.
        binding.searchBar.setup(clickListener = {
            listener.onSearchBarClicked(it)
        })
    }

}
