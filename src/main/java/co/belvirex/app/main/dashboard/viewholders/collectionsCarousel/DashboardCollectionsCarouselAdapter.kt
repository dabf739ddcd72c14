/*
 * Binds a list of Shopify collections to carousel item views and forwards taps on them to a shared
 * click listener. The owning view holder sets `block` first and then `collections`. Setting
 * `collections` triggers a full rebind, and each bind reads the current `block` for the overlay
 * flag and for click analytics.
 */
package co.belvirex.app.main.dashboard.viewholders.collectionsCarousel

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.listeners.ItemsClickListener

import com.bumptech.glide.RequestManager
import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.CollectionViewSource

class DashboardCollectionsCarouselAdapter(
    private val glideManager: RequestManager,
    private val itemsClickListener: ItemsClickListener,
) : RecyclerView.Adapter<DashboardCollectionsCarouselItemViewHolder>() {

    /**
     * Created on first access, which only happens inside a click handler, so carousels that are
     * never tapped never build a helper.
     */
    private val analyticsHelper: AnalyticsInterface by lazy {
        AnalyticsHelper.newInstance()
    }

    /**
     * Read on every bind and every click rather than copied. A change shows up on the next rebind
     * or tap.
     */
    var block: SettingsBlock? = null

    var collections = listOf<Storefront.Collection>()
        set(value) {
            field = value
            // Every visible item is rebound with no diffing, so swapping in a list of the same
            // collections still redraws all items.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashboardCollectionsCarouselItemViewHolder {
        return DashboardCollectionsCarouselItemViewHolder(glideManager, parent)
    }

    override fun getItemCount(): Int = collections.size

    override fun onBindViewHolder(holder: DashboardCollectionsCarouselItemViewHolder, position: Int) {
        val collection = collections[position]
        holder.setupView(
            collection,
            true,
            block?.overlays.orFalse()
        )
        // The listener is replaced on every bind so the captured `collection` matches the current
        // position; a recycled view would otherwise report the collection it showed before.
        holder.itemView.setSafeOnClickListener {
            // Log analytics
            block?.let {
                analyticsHelper.logCollectionsCarouselCollectionClicked(block = it, collection = collection)
            }

            itemsClickListener.onCollectionClicked(
                collection = collection,
                source = CollectionViewSource.dashboard_collections_carousel
            )
        }
    }
}
