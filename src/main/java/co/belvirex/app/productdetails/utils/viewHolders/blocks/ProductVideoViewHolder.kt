/*
 * Binds a product-video block: a background and a label that appear only when a video exists and
 * open a player on tap. onItemChanged passes BelvirexConfiguration.merchantThemeIcon to
 * setDrawableColor on the label when it is non-null, then applies the item's video. handlePayload
 * applies a video that arrives later in a ProductVideoLoaded payload. Both paths go through
 * onProductVideoChanged, which either hides both views or shows them and binds a click that hands
 * the video to the PDPStateListener.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockProductVideoBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ProductVideoViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.productdetails.utils.sealeds.ProductVideo
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setDrawableColor
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.visible

class ProductVideoViewHolder(
    parent: ViewGroup,
    private val listener: PDPStateListener
) : PDPBlockViewHolder(parent, R.layout.item_block_product_video), PDPPayloadHandler {

    private val binding = ItemBlockProductVideoBinding.bind(itemView)

    override fun onItemChanged(block: PDPBlockViewItem) {
        (block as? ProductVideoViewItem)?.let { viewItem ->
            BelvirexConfiguration.merchantThemeIcon?.let { merchantThemeIcon ->
                binding.productVideoTextView.setDrawableColor(merchantThemeIcon)
            }

            onProductVideoChanged(viewItem.productVideo)
        }
    }

    override fun handlePayload(payload: PDPPayload) {
        // Only ProductVideoLoaded is acted on. The label colouring from onItemChanged is not
        // reapplied on this path.
        if (payload is PDPPayload.ProductVideoLoaded) {
            onProductVideoChanged(payload.productVideo)
        }
    }

    private fun onProductVideoChanged(productVideo: ProductVideo?) {
        if (productVideo == null) {
            binding.productVideoBackground.gone()
            binding.productVideoTextView.gone()
        } else {
            binding.productVideoBackground.visible()
            binding.productVideoTextView.visible()

            // The click listener is replaced on every call and captures this productVideo, so a
            // tap opens the most recently applied video.
            binding.productVideoBackground.setSafeOnClickListener {
                // An ExternalVideoId passes its youtubeId to the external player, and a Url passes
                // its url to the non-external player.
                when (productVideo) {
                    is ProductVideo.ExternalVideoId -> {
                        listener.openExternalProductVideoPlayer(productVideo.youtubeId)
                    }

                    is ProductVideo.Url -> {
                        listener.openNonExternalProductVideoPlayer(productVideo.url)
                    }
                }
            }
        }
    }
}
