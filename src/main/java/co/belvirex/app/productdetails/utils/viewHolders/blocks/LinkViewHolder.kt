/*
 * Binds a link block made of an arrow button and, for accordion image links, an image under it.
 * The item's display method and source type choose one of four behaviours. Modal links open a web
 * view or a full-screen image through the PDPStateListener. An accordion URL link does nothing on
 * tap, and an accordion image link expands or collapses the image in place. The expanded state
 * lives on the item itself: the click handler flips it, and a later bind sets the image's
 * visibility from it.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockLinkBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.extensions.collapseAnimation
import co.belvirex.app.productdetails.utils.extensions.expandAnimation
import co.belvirex.app.productdetails.utils.pokos.viewitems.LinkViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetailsmodels.models.blocks.DisplayMethod
import co.belvirex.app.productdetailsmodels.models.blocks.LinkSourceType
import co.belvirex.app.utils.customviews.ArrowButton
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setClickActionAccessibilityText
import co.belvirex.app.utils.extensions.setImageScale
import co.belvirex.app.utils.extensions.setMultiplier
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.setVisible

internal class LinkViewHolder(
    parent: ViewGroup,
    private val listener: PDPStateListener,
) : PDPBlockViewHolder(parent, R.layout.item_block_link) {

    /**
     * These milliseconds are shared by the expand and collapse animations, the arrow rotation and
     * the delay before the focus event, so all of them line up.
     */
    private val animationDuration = 500L

    private val binding: ItemBlockLinkBinding = ItemBlockLinkBinding.bind(itemView)

    override fun onItemChanged(block: PDPBlockViewItem) {
        val item = block as? LinkViewItem ?: return
        binding.apply {
            val title = item.title
            // A null title keeps whatever label the button already shows.
            if (title != null) {
                linkButton.setLabelText(title)
            }
            // The image is hidden on every bind, and only the accordion image path shows it again,
            // according to item.expanded.
            linkImage.gone()
            when(item.displayMethod) {
                DisplayMethod.MODAL -> when(item.sourceType) {
                    LinkSourceType.URL -> {
                        // The title and the url may each be null, and both are passed on
                        // unchanged.
                        configureModalWithUrl(linkButton, item.title, item.source)
                    }
                    LinkSourceType.IMAGE -> {
                        configureModalWithImage(linkButton, item.source)
                    }
                }
                DisplayMethod.ACCORDION -> when(item.sourceType) {
                    // Accordion with a URL source has no action, so any listener from an earlier
                    // bind is cleared.
                    LinkSourceType.URL -> {
                        linkButton.setOnClickListener(null)
                    }
                    LinkSourceType.IMAGE -> {
                        configureAccordionWithImage(linkButton, linkImage, item)
                    }
                }
            }
        }
    }

    private fun configureModalWithUrl(arrowButton: ArrowButton, title: String?, url: String?) {
        arrowButton.setSafeOnClickListener {
            listener.openWebViewActivity(title, url)
        }
    }

    private fun configureModalWithImage(arrowButton: ArrowButton, imageUrl: String?) {
        arrowButton.setSafeOnClickListener {
            listener.openFullImageActivity(imageUrl)
        }
    }

    private fun configureAccordionWithImage(arrowButton: ArrowButton, imageView: ImageView, item: LinkViewItem) {
        imageView.apply {
            setMultiplier(item.ratioMultiplier)
            setImageScale(true)
            setUrlWithOwner(this@LinkViewHolder.context, item.source)
            // An item that is already expanded shows its image at once on bind, with no animation.
            setVisible(item.expanded)
        }

        // The spoken action names what a tap will do: collapse when the image is open, expand when
        // it is closed.
        arrowButton.setClickActionAccessibilityText(
            if (item.expanded) co.belvirex.app.R.string.product_details_a11y_collapse_action
            else co.belvirex.app.R.string.product_details_a11y_expand_action
        )
        // The listener reads item.expanded when tapped rather than at bind time, so each tap
        // toggles from the current state.
        arrowButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (item.expanded) {
                    imageView.collapseAnimation(animationDuration)
                    // The arrow turns back to 0 degrees when the image closes and to 90 degrees
                    // when it opens.
                    arrowButton.rotateArrowImage(0F, animationDuration)
                    arrowButton.setClickActionAccessibilityText(co.belvirex.app.R.string.product_details_a11y_expand_action)
                } else {
                    imageView.expandAnimation(animationDuration)
                    arrowButton.rotateArrowImage(90F, animationDuration)
                    arrowButton.setClickActionAccessibilityText(co.belvirex.app.R.string.product_details_a11y_collapse_action)

                    // sets a11y focus to the opened image view after animation finish
                    arrowButton.postDelayed({
                        imageView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                    }, animationDuration)
                }

                // The flag is flipped after the animation starts, so the next tap takes the other
                // branch. Because the flag is stored on the view item, it also carries across
                // rebinds of the same item.
                item.expanded = !item.expanded
            }
        })
    }
}
