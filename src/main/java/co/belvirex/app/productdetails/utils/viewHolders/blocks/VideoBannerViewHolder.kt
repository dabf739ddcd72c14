/*
 * Shows a video thumbnail block, sends taps to the listener to open the video player, and logs
 * view and click analytics. Each bind sizes and loads the thumbnail, installs a new click handler
 * that captures the bound item, and logs a view event.
 */
package co.belvirex.app.productdetails.utils.viewHolders.blocks

import android.view.ViewGroup
import co.belvirex.app.productdetails.R
import co.belvirex.app.productdetails.databinding.ItemBlockVideoBannerBinding
import co.belvirex.app.productdetails.modules.details.PDPStateListener
import co.belvirex.app.productdetails.utils.enums.PDPViewType
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.VideoBannerViewItem
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.extensions.setImageScale
import co.belvirex.app.utils.extensions.setMultiplier
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setUrlWithOwner

class VideoBannerViewHolder(
    parent: ViewGroup,
    private val listener: PDPStateListener
) : PDPBlockViewHolder(parent, R.layout.item_block_video_banner) {

    private val binding = ItemBlockVideoBannerBinding.bind(itemView)
    /**
     * Created on first use and then reused for every later bind of this holder.
     */
    private val analyticsHelper: AnalyticsInterface by lazy { AnalyticsHelper.newInstance() }

    override fun onItemChanged(block: PDPBlockViewItem) {
        (block as? VideoBannerViewItem)?.let { item ->

            with(binding.imageThumbnailView) {
                setMultiplier(item.ratioMultiplier)
                setImageScale(true)
                setUrlWithOwner(context, item.thumbnailSource)
            }

            // The handler is replaced on every bind, so a tap always reports the item bound most
            // recently. adapterPosition is read when the tap happens, not at bind time.
            binding.videoBannerLayout.setSafeOnClickListener {
                analyticsHelper.logPdpVideoClicked(
                    thumbnailUrl = item.thumbnailSource,
                    videoUrl = item.source,
                    productTitle = item.productTitle,
                    analyticsPosition = adapterPosition.toString(),
                    viewType = PDPViewType.VIDEO_BANNER.typeName
                )
                listener.openVideoPlayer(item.source)
            }
            // Runs on every bind, including rebinds of the same item, so one item can log several
            // view events.
            analyticsHelper.logPdpVideoViewed(
                videoThumbnailUrl = item.thumbnailSource,
                videoUrl = item.source,
                productTitle = item.productTitle,
                analyticsPosition = adapterPosition.toString(),
                viewType = PDPViewType.VIDEO_BANNER.typeName
            )
        }
    }
}
