/*
 * Binds an image-banner block of the product details list. The image is loaded and scaled by the
 * item's ratio, and then the banner's destination decides what a tap does. The holder first resets
 * any click handling left from an earlier bind, and a destination setup runs only when the
 * destination source is non-null. Web page and collection setups log a view event at bind time,
 * attach a click that logs a click event and asks the shared PDPStateListener to navigate, and set
 * the spoken click text. The static setup only logs a view.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockImageBannerBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.enums.PDPViewType
import co.belvirex.app.productdetails.utils.pokos.viewitems.ImageBannerViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetailsmodels.models.blocks.ImageBannerDestination
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.extensions.setClickActionAccessibilityText
import co.belvirex.app.utils.extensions.setImageScale
import co.belvirex.app.utils.extensions.setMultiplier
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setUrlWithOwner

internal class ImageBannerViewHolder(
    parent: ViewGroup,
    private val listener: PDPStateListener,
) : PDPBlockViewHolder(parent, R.layout.item_block_image_banner) {

    private val binding: ItemBlockImageBannerBinding = ItemBlockImageBannerBinding.bind(itemView)
    /**
     * Created on first use, so binding a banner with no destination source never builds the
     * analytics helper.
     */
    private val analyticsHelper: AnalyticsInterface by lazy { AnalyticsHelper.newInstance() }

    override fun onItemChanged(block: PDPBlockViewItem) {
        // A block of any other type is ignored, and the views keep whatever they showed before.
        val item = block as? ImageBannerViewItem ?: return
        binding.imageView.apply {
            setMultiplier(item.ratioMultiplier)
            setImageScale(true)
            setUrlWithOwner(itemView.context, item.source)
            // A recycled holder may carry the tap of an earlier banner and its spoken action; only
            // web page and collection banners set them again.
            setOnClickListener(null)
            isClickable = false
            // Replacing the click action with a null label and a null command removes it, so no
            // click action is announced for the banner until a setup adds one.
            ViewCompat.replaceAccessibilityAction(this, AccessibilityActionCompat.ACTION_CLICK, null, null)
        }
        when (val destinationSource = item.destinationSource) {
            // Without a destination source the banner stays a plain image and sends no analytics
            // event, even when its destination is static.
            null -> {}
            else -> {
                when (item.destination) {
                    ImageBannerDestination.WEBPAGE -> setupWebPageDestination(destinationSource, item)
                    ImageBannerDestination.COLLECTION -> setupCollectionDestination(destinationSource, item)
                    ImageBannerDestination.STATIC -> setupStaticDestination(item)
                    else -> {}
                }
            }
        }
    }

    private fun setupWebPageDestination(destinationSource: String, block: ImageBannerViewItem) {
        // This is logged each time the holder binds the item, so rebinding the same banner logs
        // another view. The position is read now, and adapterPosition gives -1 when the holder has
        // no adapter position.
        analyticsHelper.logPdpWebPageViewed(
            source = block.source,
            destination = block.destinationSource.orEmpty(),
            productTitle = block.productTitle,
            position = this@ImageBannerViewHolder.adapterPosition.toString(),
            blockName = PDPViewType.IMAGE_BANNER.typeName,
        )
        binding.imageView.setSafeOnClickListener {
            // The position is read again at tap time, so it reflects any move since the bind.
            analyticsHelper.logPdpWebPageClicked(
                source = block.source,
                destination = block.destinationSource.orEmpty(),
                productTitle = block.productTitle,
                position = this@ImageBannerViewHolder.adapterPosition.toString(),
                blockName = PDPViewType.IMAGE_BANNER.typeName,
            )
            // The title is passed empty, and the loaded page's own title is shown instead.
            listener.openWebViewActivity(
                title = "",
                url = destinationSource,
                showPageTitle = true,
            )
        }
        binding.imageView.setClickActionAccessibilityText(co.belvirex.app.R.string.main_a11y_image_block_action_open_webpage)
    }

    private fun setupCollectionDestination(destinationSource: String, block: ImageBannerViewItem) {
        analyticsHelper.logPdpCollectionViewed(
            source = block.source,
            destination = block.destinationSource.orEmpty(),
            productTitle = block.productTitle,
            position = this@ImageBannerViewHolder.adapterPosition.toString(),
            blockName = PDPViewType.IMAGE_BANNER.typeName,
        )
        binding.imageView.setSafeOnClickListener {
            analyticsHelper.logPdpCollectionClicked(
                source = block.source,
                destination = block.destinationSource.orEmpty(),
                productTitle = block.productTitle,
                position = this@ImageBannerViewHolder.adapterPosition.toString(),
                blockName = PDPViewType.IMAGE_BANNER.typeName,
            )
            // The destination source is passed as the collection id.
            listener.openCollectionActivity(collectionId = destinationSource)
        }
        binding.imageView.setClickActionAccessibilityText(co.belvirex.app.R.string.main_a11y_image_block_action_open_collection)
    }

    private fun setupStaticDestination(block: ImageBannerViewItem) {
        // No click listener is set here, so after the reset in onItemChanged a static banner stays
        // unclickable.
        analyticsHelper.logPdpStaticImageViewed(
            source = block.source,
            productTitle = block.productTitle,
            position = this@ImageBannerViewHolder.adapterPosition.toString(),
            blockName = PDPViewType.IMAGE_BANNER.typeName,
        )
    }
}
