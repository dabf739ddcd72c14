/*
 * Shows a collection's products as half-width cells through a ListAdapter. Assigning products
 * copies the list and submits it for diffing, clearing the list first when the new one does not
 * extend the old. Binding sets up each cell from products, wires its click to the items listener
 * and analytics, and reports the bottom when the last cell binds. Favourite animations arrive as
 * payloads that are applied after a full bind.
 */
package co.belvirex.app.utils.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import co.belvirex.app.models.app.ProductWithVariant
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.models.ProductWithIntentParams
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setWidthAsHalf
import co.belvirex.app.utils.listeners.CountdownTimerListener
import co.belvirex.app.utils.listeners.FavoriteProductListener
import co.belvirex.app.utils.listeners.ItemsClickListener
import co.belvirex.app.utils.listeners.ScrollBottomListener
import co.belvirex.app.utils.pokos.CollectionListFavoriteSettingsData
import co.belvirex.app.utils.sealeds.CollectionChangePayload
import com.bumptech.glide.RequestManager
import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.ProductViewSource

class CollectionsAdapter(
    private val glideManager: RequestManager,
    internal val itemsClickListener: ItemsClickListener,
    internal val source: ProductViewSource,
    private val scrollBottomListener: ScrollBottomListener? = null,
    private val showQuickAdd: Boolean = false,
    private val favoriteProductListener: FavoriteProductListener? = null,
    internal val collection: Storefront.Collection?,
    private val countdownTimerListener: CountdownTimerListener? = null
) : ListAdapter<ProductWithVariant, CollectionsViewHolder>(CollectionsAdapterDiffCallback()) {

    var products = listOf<ProductWithVariant>()
        set(value) {
            // A list that does not go on from the shown one (a new sort or filter) replaces it
            // instead of moving its cells, so every cell binds again in the new order, the last
            // one included.
            if (value.take(field.size).map { it.product.id } != field.map { it.product.id }) submitList(null)
            // Each item is copied, so the stored list holds its own item objects rather than the
            // caller's.
            field = value.map { it.copy() }
            submitList(field)
        }
    var block: SettingsBlock? = null
    var collectionListFavoriteSettingsData: CollectionListFavoriteSettingsData? = null


    /**
     * Created on first access and kept for the adapter's lifetime.
     */
    internal val analyticsHelper: AnalyticsInterface by lazy { AnalyticsHelper.newInstance() }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): CollectionsViewHolder {

        // Block and flags are passed once at creation, so a block set later only reaches holders
        // created afterwards. Favourite settings are instead read on each bind.
        return CollectionsViewHolder(
            glideManager = glideManager,
            parent = parent,
            block = block,
            showQuickAdd = showQuickAdd,
            countdownTimerListener = countdownTimerListener,
            collection = collection,
            itemsClickListener = itemsClickListener,
            favoriteProductListener = favoriteProductListener
        ).apply { itemView.setWidthAsHalf() }
    }

    override fun onBindViewHolder(
        viewHolder: CollectionsViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // The full bind runs on every call, even when payloads are present. Payloads only add
        // effects on top of it.
        onBindViewHolder(viewHolder, position)

        products.getOrNull(position)?.let { product ->
            payloads.forEach { payload ->
                when (payload) {
                    is CollectionChangePayload.AnimateFavorite -> {
                        // The id check drops an animation meant for another product when the cell
                        // now shows a different one.
                        if (payload.product.id == product.product.id) {
                            viewHolder.animateFavorite()
                        }
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(
        viewHolder: CollectionsViewHolder,
        position: Int,
    ) {
        // Reads from products, not the list submitted to the adapter. getOrNull skips binding when
        // the position lies beyond it.
        products.getOrNull(position)?.let { product ->
            viewHolder.setupProduct(product, collectionListFavoriteSettingsData)
            // The listener is set again on each bind, so it captures this position's product. It
            // builds the intent params, passes them to itemsClickListener, then logs the click
            // with the collection id and title taken from those params.
            viewHolder.itemView.setSafeOnClickListener {
                val params = ProductWithIntentParams(product = product.product, source = source, collection = collection)
                itemsClickListener.onProductClicked(params)
                analyticsHelper.logCollectionProductClicked(params.product, params.collectionId, params.collectionTitle)
            }
            // Fires each time the last position is bound, not once per list, so scrolling back to
            // the end can report the bottom again.
            if (position == products.lastIndex) {
                scrollBottomListener?.onBottomReached()
            }
        }
    }

    /**
     * Forwards attach to the holder's onAppear, and detach below to onDisappear.
     */
    override fun onViewAttachedToWindow(holder: CollectionsViewHolder) {
        holder.onAppear()
    }

    override fun onViewDetachedFromWindow(holder: CollectionsViewHolder) {
        holder.onDisappear()
    }

}
