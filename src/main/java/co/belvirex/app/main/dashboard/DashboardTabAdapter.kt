/*
 * Shows one dashboard tab as a vertical list of settings blocks, choosing a view holder class by
 * each block's type. setItems swaps in the block list. getItemViewType turns a block's type string
 * into the int value of a DashboardBlockType, and onCreateViewHolder maps that int back to the
 * enum to build the matching holder, passing it only the Glide manager and listeners it needs.
 * Binding just assigns the block. Countdown holders are also told when they enter and leave the
 * window.
 */
package co.belvirex.app.main.dashboard

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.main.dashboard.viewholders.BlockViewHolder
import co.belvirex.app.main.dashboard.viewholders.DashboardBannerViewHolder
import co.belvirex.app.main.dashboard.viewholders.DashboardCountdownViewHolder
import co.belvirex.app.main.dashboard.viewholders.DashboardCustomBlockViewHolder
import co.belvirex.app.main.dashboard.viewholders.DashboardNotImplementedViewHolder
import co.belvirex.app.main.dashboard.viewholders.DashboardSearchBarViewHolder
import co.belvirex.app.main.dashboard.viewholders.DashboardUGCViewHolder
import co.belvirex.app.main.dashboard.viewholders.DashboardVideoViewHolder
import co.belvirex.app.main.dashboard.viewholders.DashboardWebviewViewHolder
import co.belvirex.app.main.dashboard.viewholders.collectionsCarousel.DashboardCollectionsCarouselViewHolder
import co.belvirex.app.main.dashboard.viewholders.featuredProductsGrid.DashboardFeaturedProductsGridViewHolder
import co.belvirex.app.main.dashboard.viewholders.multiCollectionsCircles.DashboardMultiCollectionsCirclesViewHolder
import co.belvirex.app.main.dashboard.viewholders.recentlyviewed.DashboardRecentlyViewedViewHolder
import co.belvirex.app.main.dashboard.viewholders.singleCollectionCard.DashboardSingleCollectionCardViewHolder
import co.belvirex.app.main.dashboard.viewholders.singleCollectionCarousel.DashboardSingleCollectionCarouselViewHolder
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.ugc.ui.UGCListener
import co.belvirex.app.utils.helpers.DashboardBlockType
import co.belvirex.app.utils.listeners.ItemsClickListener
import co.belvirex.app.utils.listeners.ProductWithVariantIdListener
import com.bumptech.glide.RequestManager

/** The blocks of one dashboard tab, one view holder per block type. */
class DashboardTabAdapter(
    private val glideManager: RequestManager,
    private val itemsClickListener: ItemsClickListener,
    private val ugcListener: UGCListener,
    private val productWithVariantIdListener: ProductWithVariantIdListener
) : RecyclerView.Adapter<BlockViewHolder>() {

    /**
     * The blocks currently shown, indexed by adapter position; it starts empty, so the list shows
     * nothing until setItems is called.
     */
    private var items = listOf<SettingsBlock>()

    /** The caller tells the adapter what changed (notifyDataSetChanged / notifyItemChanged). */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(blocks: List<SettingsBlock>) {
        // Only the reference is replaced, so item count and view types read the new list at once,
        // while views already on screen keep their old blocks until a notify call.
        items = blocks
    }

    override fun getItemCount() = items.size

    /**
     * Example: a block whose type string DashboardBlockType.fromString maps to BANNER gets
     * BANNER's value here, and onCreateViewHolder later receives that same int, so the two
     * conversions must agree for every type.
     */
    override fun getItemViewType(position: Int) = DashboardBlockType.fromString(items[position].type).value

    /**
     * The when is an expression over the enum, so it must name each DashboardBlockType entry; a
     * new block type needs a branch here or the code stops compiling.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockViewHolder =
        when (DashboardBlockType.fromInt(viewType)) {
            DashboardBlockType.BANNER -> DashboardBannerViewHolder(glideManager, itemsClickListener, parent)
            DashboardBlockType.COLLECTIONS_CAROUSEL -> DashboardCollectionsCarouselViewHolder(glideManager, itemsClickListener, parent)
            DashboardBlockType.FEATURED_PRODUCTS_GRID -> DashboardFeaturedProductsGridViewHolder(glideManager, itemsClickListener, parent)
            DashboardBlockType.MULTI_COLLECTIONS_CIRCLES -> DashboardMultiCollectionsCirclesViewHolder(glideManager, itemsClickListener, parent)
            DashboardBlockType.SEARCH_BAR -> DashboardSearchBarViewHolder(itemsClickListener, parent)
            DashboardBlockType.SINGLE_COLLECTION_CARD -> DashboardSingleCollectionCardViewHolder(glideManager, itemsClickListener, parent)
            DashboardBlockType.SINGLE_COLLECTION_CAROUSEL -> DashboardSingleCollectionCarouselViewHolder(glideManager, itemsClickListener, parent)
            DashboardBlockType.VIDEO -> DashboardVideoViewHolder(itemsClickListener, parent)
            DashboardBlockType.RECENTLY_VIEWED -> DashboardRecentlyViewedViewHolder(glideManager, productWithVariantIdListener, parent)
            DashboardBlockType.COUNTDOWN_TIMER -> DashboardCountdownViewHolder(parent)
            DashboardBlockType.WEBVIEW -> DashboardWebviewViewHolder(parent)
            DashboardBlockType.UGC -> DashboardUGCViewHolder(glideManager, ugcListener, parent)
            DashboardBlockType.CUSTOM -> DashboardCustomBlockViewHolder(parent)
            DashboardBlockType.UNKNOWN -> DashboardNotImplementedViewHolder(parent)
        }

    override fun onBindViewHolder(holder: BlockViewHolder, position: Int) {
        // Holders are reused across positions, so each bind overwrites the block left from an
        // earlier position.
        holder.block = items[position]
    }

    /**
     * Only countdown holders react to entering the window; for every other holder type the safe
     * cast gives null and nothing happens.
     */
    override fun onViewAttachedToWindow(holder: BlockViewHolder) {
        (holder as? DashboardCountdownViewHolder)?.onAppear()
    }

    /**
     * Counterpart of the attach hook: a countdown holder scrolled off the window is told it
     * disappeared, and other holders are ignored.
     */
    override fun onViewDetachedFromWindow(holder: BlockViewHolder) {
        (holder as? DashboardCountdownViewHolder)?.onDisappear()
    }
}
