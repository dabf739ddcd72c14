/*
 * Lists a collection's products side by side and ends with one extra cell that opens the whole
 * collection. setProducts replaces the list and redraws everything. The item count is always one
 * more than the number of products, and the position after the last product gets the collection
 * cell type. A click on a product cell or on the final cell first logs an analytics event for the
 * block, then forwards the product or the collection to ItemsClickListener.
 */
package co.belvirex.app.main.dashboard.viewholders.singleCollectionCarousel

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.models.ProductWithIntentParams
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.shopify.isPlusSize
import co.belvirex.app.utils.listeners.ItemsClickListener
import com.belvirex.tracker.events.CollectionViewSource
import com.shopify.buy3.Storefront

/** A collection's products in a row, then a "view all" cell that opens the collection. */
class DashboardSingleCollectionCarouselAdapter(
    private val glideManager: com.bumptech.glide.RequestManager,
    private val collection: Storefront.Collection,
    private val itemsClickListener: ItemsClickListener,
    private val block: SettingsBlock
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var products = listOf<Storefront.Product>()
    /**
     * Created on first use, so an adapter whose cells are never clicked never builds an analytics
     * helper.
     */
    private val analyticsHelper by lazy { AnalyticsHelper.newInstance() }

    @SuppressLint("NotifyDataSetChanged")
    fun setProducts(products: List<Storefront.Product>) {
        this.products = products
        notifyDataSetChanged()
    }

    /**
     * Example: 3 products give 4 items, with positions 0 to 2 as products and 3 as the collection
     * cell; with no products, only the collection cell shows.
     */
    override fun getItemCount() = products.size + 1

    override fun getItemViewType(position: Int) = if (position < products.size) PRODUCT else VIEW_COLLECTION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == PRODUCT) {
            // Every product cell gets the same display flags, taken from the block and the
            // collection, with a null imageFill or plus-size result treated as false.
            DashboardSingleCollectionCarouselItemViewHolder(
                glideManager, parent, block.vendorEnabled, block.imageFill.orFalse(), collection.isPlusSize().orFalse()
            )
        } else {
            DashboardSingleCollectionCarouselViewCollectionViewHolder(parent)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getOrNull yields null for the position after the last product, which sends that cell
        // down the collection branch.
        val product = products.getOrNull(position)
        if (holder is DashboardSingleCollectionCarouselItemViewHolder && product != null) {
            holder.setupProductView(product)
            holder.itemView.setSafeOnClickListener {
                analyticsHelper.logSingleCollectionCarouselProductClicked(block, product)
                itemsClickListener.onProductClicked(ProductWithIntentParams(product = product, collection = collection))
            }
        } else {
            holder.itemView.setSafeOnClickListener {
                analyticsHelper.logSingleCollectionCarouselCollectionClicked(block, collection)
                itemsClickListener.onCollectionClicked(collection, CollectionViewSource.dashboard_single_collection_carousel)
            }
        }
    }

    private companion object {
        const val PRODUCT = 0
        const val VIEW_COLLECTION = 1
    }
}
