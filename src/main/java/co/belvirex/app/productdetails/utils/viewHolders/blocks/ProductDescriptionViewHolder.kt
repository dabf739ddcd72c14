/*
 * Renders the product description block as either an inline accordion or a button that opens a
 * modal, chosen by the item's displayMethod. onItemChanged sets the button label and dispatches to
 * one of two ArrowButton extension setups, which share the description TextView. Accordion state
 * lives in the view item's expanded flag, so it survives a rebind of this holder.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat

import co.belvirex.app.R
import co.belvirex.app.productdetails.databinding.ItemBlockProductDescriptionBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.extensions.collapseAnimation
import co.belvirex.app.productdetails.utils.extensions.expandAnimation
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ProductDescriptionViewItem
import co.belvirex.app.productdetailsmodels.models.blocks.DisplayMethod
import co.belvirex.app.utils.customviews.ArrowButton
import co.belvirex.app.utils.extensions.setClickActionAccessibilityText
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible

internal class ProductDescriptionViewHolder(
    parent: ViewGroup,
    private val listener: PDPStateListener
) : PDPBlockViewHolder(parent, co.belvirex.app.productdetails.R.layout.item_block_product_description) {

    private val binding: ItemBlockProductDescriptionBinding =
            ItemBlockProductDescriptionBinding.bind(itemView)

    private fun ArrowButton.setupAccordion(item: ProductDescriptionViewItem, pdpDescriptionHtml: TextView) {
        pdpDescriptionHtml.apply {
            // The description is parsed as HTML in legacy mode. Initial visibility follows the
            // stored expanded flag.
            text = HtmlCompat.fromHtml(item.description, HtmlCompat.FROM_HTML_MODE_LEGACY)
            setVisible(item.expanded)
        }

        // The accessibility action names what a tap will do next: collapse when the text is
        // expanded, and expand when it is collapsed.
        @StringRes val actionTextRes = if (item.expanded) {
            R.string.product_details_a11y_collapse_action
        } else {
            R.string.product_details_a11y_expand_action
        }
        setClickActionAccessibilityText(actionTextRes)

        setOnClickListener {
            // Branches on the state before the tap, then flips it at the end. For example, when
            // expanded is true, the tap animates the text closed, turns the arrow back to 0
            // degrees and leaves expanded false.
            if (item.expanded) {
                pdpDescriptionHtml.collapseAnimation(animationDuration)
                rotateArrowImage(0f, animationDuration)
                setClickActionAccessibilityText(R.string.product_details_a11y_expand_action)
            } else {
                pdpDescriptionHtml.expandAnimation(animationDuration)
                rotateArrowImage(90f, animationDuration)
                setClickActionAccessibilityText(R.string.product_details_a11y_collapse_action)

                // Handle accessibility focus.
                pdpDescriptionHtml.postDelayed({
                    // Runs after animationDuration, so focus moves to the text once it has
                    // finished expanding.
                    pdpDescriptionHtml.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }, animationDuration)
            }
            // The flag is written onto the item itself, so the next bind of the same item restores
            // this state.
            item.expanded = !item.expanded
        }
    }

    private fun ArrowButton.setupModal(item: ProductDescriptionViewItem, pdpDescriptionHtml: TextView) {
        setSafeOnClickListener {
            listener.openProductDescription(item.title, item.description)
        }
        // Modal mode never shows the text inline. The title and the full description are passed to
        // the listener instead.
        pdpDescriptionHtml.visibility = View.GONE
    }

    override fun onItemChanged(block: PDPBlockViewItem) {
        (block as? ProductDescriptionViewItem)?.run {
            binding.pdpDescriptionButton.setLabelText(title)

            // Any other display method changes nothing, leaving whatever an earlier bind of this
            // holder set up.
            when (displayMethod) {
                DisplayMethod.MODAL -> binding.pdpDescriptionButton.setupModal(this, binding.pdpDescriptionHtml)
                DisplayMethod.ACCORDION -> binding.pdpDescriptionButton.setupAccordion(this, binding.pdpDescriptionHtml)
                else -> {}
            }
        }
    }

    /**
     * 500 ms, shared by the expand and collapse animation, the arrow rotation and the focus delay.
     */
    internal val animationDuration = 500L
}
