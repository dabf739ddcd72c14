/*
 * Shows a sub-item row with only its title. The adapter attaches the click listener after calling
 * setupView.
 */
package co.belvirex.app.collectionlist.viewHolders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.collectionlist.CollectionItem
import co.belvirex.app.collectionlist.R
import co.belvirex.app.collectionlist.databinding.ItemSubItemCollectionBinding
import co.belvirex.app.utils.extensions.inflate

internal class CollectionSubItemViewHolder(
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    parent.inflate(
        layoutId = R.layout.item_sub_item_collection
    )
) {
    private val binding = ItemSubItemCollectionBinding.bind(itemView)

    fun setupView(collectionItem: CollectionItem) {
        binding.itemTitle.text = collectionItem.title
    }

}
