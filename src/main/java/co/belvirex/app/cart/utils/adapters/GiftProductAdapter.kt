/*
 * ListAdapter for gift product choices. Submitted lists are diffed with
 * GiftProductItemDiffCallback so only changed rows rebind, and each holder forwards a picked item
 * to onItemSelected.
 */
package co.belvirex.app.cart.utils.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import co.belvirex.app.cart.databinding.ItemGiftProductBinding
import co.belvirex.app.cart.utils.pokos.GiftProductItem
import co.belvirex.app.cart.utils.viewHolders.GiftProductItemViewHolder
import com.bumptech.glide.RequestManager

class GiftProductAdapter(
    private val glideManager: RequestManager,
    private val onItemSelected: (GiftProductItem) -> Unit,
) : ListAdapter<GiftProductItem, GiftProductItemViewHolder>(
    GiftProductItemDiffCallback()
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftProductItemViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // layout params.
        val view = ItemGiftProductBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return GiftProductItemViewHolder(glideManager, view, onItemSelected)
    }

    override fun onBindViewHolder(viewHolder: GiftProductItemViewHolder, position: Int) {
        // getItem reads the list last passed to submitList.
        val item = getItem(position)
        viewHolder.bind(item)
    }
}
