/*
 * Shows a product's tags in a nested list inside one block of the product details list. There is
 * no payload handling, so the tags change only on a full bind.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockProductTagsBinding
import co.belvirex.app.productdetails.utils.adapters.ProductTagsAdapter
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ProductTagsViewItem

class ProductTagsViewHolder(
    parent: ViewGroup
) : PDPBlockViewHolder(parent, R.layout.item_block_product_tags) {

    private val binding = ItemBlockProductTagsBinding.bind(itemView)

    override fun onItemChanged(block: PDPBlockViewItem) {
        (block as? ProductTagsViewItem)?.let {
            // Each bind attaches a fresh adapter in place of the old one. A block of another type
            // leaves the previous adapter in place.
            binding.tagsRecyclerView.adapter = ProductTagsAdapter(it.tags)
        }
    }
}
