/*
 * Builds one ProductOptionDropdownView per product option, side by side in a LinearLayout and
 * separated by thin divider views. Each dropdown is tagged with its index so that later payloads
 * can find it. VariantSelectionNeeded opens one dropdown's spinner, and
 * SelectedProductOptionsChanged updates selections and values in place.
 * DropdownProductOptionsLoaded rebuilds the whole row, just as a full bind does.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockVariantSelectionDropdownBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.customviews.ProductOptionDropdownView
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.VariantSelectionDropdownViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoption.ProductOptionDropdownViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.utils.helpers.DimensionHelper

class VariantSelectionDropdownViewHolder(
    parent: ViewGroup,
    private val listener: PDPStateListener
) : PDPBlockViewHolder(parent, R.layout.item_block_variant_selection_dropdown),
    PDPPayloadHandler {

    private val binding = ItemBlockVariantSelectionDropdownBinding.bind(itemView)

    override fun onItemChanged(block: PDPBlockViewItem) {
        val variantSelectionDropdownViewItem =
            block as? VariantSelectionDropdownViewItem ?: return
        setupDropdowns(variantSelectionDropdownViewItem.productOptions)

    }

    private fun setupDropdowns(productOptions: List<ProductOptionDropdownViewItem>) {
        // Clearing first keeps rebinds from stacking duplicate dropdowns and dividers.
        binding.linearLayout.removeAllViews()
        // The first dropdown gets no divider. Each later one gets a divider placed before it; with
        // three options, indexes 1 and 2 each get one.
        productOptions.forEachIndexed { index, productOptionDropdownViewItem ->
            addDropdownView(
                productOptionViewItem = productOptionDropdownViewItem,
                addDivider = index > 0,
                position = index
            )
        }

    }

    private fun addDropdownView(
        productOptionViewItem: ProductOptionDropdownViewItem,
        addDivider: Boolean,
        position: Int
    ) {
        // A width of 0 with weight 1 makes every dropdown take an equal share of the row, whatever
        // its content.
        val params = LinearLayout.LayoutParams(
            0,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.weight = 1F
        ProductOptionDropdownView(context).apply {
            layoutParams = params
            bind(position, productOptionViewItem, listener)
            // The tag is the plain Int index, which matches the findViewWithTag lookup in
            // getDropdownAtIndex. Divider views have no tag, so they are never returned.
            tag = position
            // The divider is added before this dropdown, so it sits between the previous dropdown
            // and this one.
            if (addDivider) {
                addDivider()
            }
            binding.linearLayout.addView(this)
        }
    }

    private fun addDivider() {
        View(context).let {
            // One dp is converted to pixels for the current display density, so the divider stays
            // one dp wide on any screen.
            val width = DimensionHelper.convertDpToPixel(1F, it.context).toInt()
            it.layoutParams = LinearLayout.LayoutParams(
                width, ViewGroup.LayoutParams.MATCH_PARENT
            )
            it.setBackgroundColor(ContextCompat.getColor(it.context, co.belvirex.app.R.color.soft_divider))
            binding.linearLayout.addView(it)
        }
    }

    private fun getDropdownAtIndex(index: Int): ProductOptionDropdownView? {
        // Returns null when no view has this index, for example an index past the options
        // currently shown.
        return binding.linearLayout.findViewWithTag(index)
    }

    override fun handlePayload(payload: PDPPayload) {
        when (payload) {
            is PDPPayload.VariantSelectionNeeded -> {
                // Does nothing if no dropdown has that index.
                getDropdownAtIndex(payload.index)?.openSpinner()
            }
            is PDPPayload.SelectedProductOptionsChanged ->
                payload.productOptionValueDropdownViewItems?.forEachIndexed { index, option ->
                    getDropdownAtIndex(index)?.let {
                        // Options are matched to dropdowns by list position, so the payload list
                        // must follow the order used to build the row. Entries without a matching
                        // dropdown are skipped, and a null list changes nothing.
                        it.setSelectedOption(option)
                        it.setOptionValues(option.values)
                    }
                }

            is PDPPayload.DropdownProductOptionsLoaded -> {
                setupDropdowns(payload.options)
            }
            else -> {}
        }

    }

}
