/*
 * Shows inline product option choices in a list inside a product-details block. The view holder
 * owns one ProductOptionInlineAdapter built with the state listener and attaches it to the
 * layout's RecyclerView once, at construction. Rows are refreshed either from a full block rebind
 * or from a payload-driven partial update, and both paths go through setupOptions.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockVariantSelectionInlineBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.adapters.variantselection.ProductOptionInlineAdapter
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.VariantSelectionInlineViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoption.ProductOptionInlineViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload

class VariantSelectionInlineViewHolder(parent: ViewGroup, listener: PDPStateListener) :
    PDPBlockViewHolder(parent, R.layout.item_block_variant_selection_inline),
    PDPPayloadHandler {

    private val binding = ItemBlockVariantSelectionInlineBinding.bind(itemView)
    private val adapter = ProductOptionInlineAdapter(listener)

    init {
        binding.recyclerView.adapter = adapter
    }

    /**
     * Blocks of any other type are ignored, so the rows already shown stay in place.
     */
    override fun onItemChanged(block: PDPBlockViewItem) {
        (block as? VariantSelectionInlineViewItem)?.let {
            setupOptions(it.productOptions)
        }
    }

    override fun handlePayload(payload: PDPPayload) {
        when (payload) {
            is PDPPayload.SelectedProductOptionsChanged -> {
                // A null option list in this payload leaves the adapter's current rows unchanged.
                payload.productOptionValueInlineViewItems?.let { setupOptions(it) }
            }
            is PDPPayload.InlineProductOptionsLoaded -> {
                setupOptions(payload.options)
            }
            else -> {
                // No-Op
            }
        }
    }

    private fun setupOptions(options: List<ProductOptionInlineViewItem>){
        adapter.bind(options)
    }
}
