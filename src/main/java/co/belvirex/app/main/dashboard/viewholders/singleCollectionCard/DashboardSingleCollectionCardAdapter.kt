/*
 * Supplies the product cards inside a single-collection block, one card per product in the
 * products list. The owning holder passes the block and its collection at construction and then
 * assigns products. Each bound card sends an analytics event and then a product click, carrying
 * the collection, to the shared listener.
 */
package co.belvirex.app.main.dashboard.viewholders.singleCollectionCard

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.models.ProductWithIntentParams
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.extensions.shopify.isPlusSize
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.listeners.ItemsClickListener
import com.bumptech.glide.RequestManager
import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.ProductViewSource

class DashboardSingleCollectionCardAdapter(
    private val glideManager: RequestManager,
    private val itemsClickListener: ItemsClickListener,
    private val block: SettingsBlock,
    private val collection: Storefront.Collection?
) : RecyclerView.Adapter<DashboardSingleCollectionCardItemViewHolder>() {

    /**
     * Every assignment redraws the whole list, even if the same list is assigned again; there is
     * no item-level diffing.
     */
    var products: List<Storefront.Product> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Created on first access, which is the first card click, so adapters whose cards are never
     * tapped don't build one.
     */
    private val analyticsHelper: AnalyticsInterface by lazy { AnalyticsHelper.newInstance() }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DashboardSingleCollectionCardItemViewHolder {
        // The plus-size flag is worked out again for each new holder; a null collection gives null
        // here, which orFalse resolves.
        return DashboardSingleCollectionCardItemViewHolder(
            glideManager,
            parent,
            collection?.isPlusSize().orFalse()
        )
    }

    override fun getItemCount(): Int {
        return products.size
    }

    override fun onBindViewHolder(
        holder: DashboardSingleCollectionCardItemViewHolder,
        position: Int
    ) {
        val product = products[position]
        holder.setupProductView(product)
        // The listener is replaced on every bind and captures this position's product, so a
        // recycled holder never reports the product it showed before.
        holder.itemView.setSafeOnClickListener {
            // The analytics event is logged before the click is passed on, so it is recorded even
            // if the listener leaves the screen.
            analyticsHelper.logSingleCollectionCardProductClicked(block, product)
            itemsClickListener.onProductClicked(
                ProductWithIntentParams(
                    product,
                    ProductViewSource.dashboard_single_collection_grid,
                    collection
                )
            )
        }
    }
}
