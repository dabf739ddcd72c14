/*
 * Lists a block's collections as circle tiles, each bound through
 * DashboardMultiCollectionsCirclesItemViewHolder. The owning holder sets block and then
 * collections. Assigning collections redraws every row, while block is only read when a row binds
 * or is clicked. A tap logs an analytics event when a block is set, then passes the collection to
 * the shared click listener.
 */
package co.belvirex.app.main.dashboard.viewholders.multiCollectionsCircles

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

class DashboardMultiCollectionsCirclesAdapter(
    private val glideManager: RequestManager,
    private val itemsClickListener: ItemsClickListener
) : RecyclerView.Adapter<DashboardMultiCollectionsCirclesItemViewHolder>() {

    /**
     * Every assignment calls notifyDataSetChanged, so all visible rows rebind with no item
     * diffing.
     */
    var collections: List<Storefront.Collection> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Changing only this does not rebind rows, so it must be set before collections to reach the
     * tiles.
     */
    var block: SettingsBlock? = null
    /**
     * Created on first use, which happens on the first tap while a block is set.
     */
    private val analyticsHelper: AnalyticsInterface by lazy { AnalyticsHelper.newInstance() }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DashboardMultiCollectionsCirclesItemViewHolder {
        return DashboardMultiCollectionsCirclesItemViewHolder(glideManager, parent)
    }

    override fun getItemCount() = collections.size

    override fun onBindViewHolder(holder: DashboardMultiCollectionsCirclesItemViewHolder, position: Int) {
        val collection = collections[position]
        // orFalse is applied to block?.hideTitles, so a missing block does not hide titles.
        holder.setupView(collection, block?.hideTitles.orFalse())
        // The listener is replaced on every bind and captures this row's collection, so a recycled
        // row reports its current item.
        holder.itemView.setSafeOnClickListener {
            block?.let { analyticsHelper.logMultipleCollectionsCirclesCollectionClicked(it, collection) }
            itemsClickListener.onCollectionClicked(
                collection,
                CollectionViewSource.dashboard_single_collection_circle
            )
        }
    }

}
