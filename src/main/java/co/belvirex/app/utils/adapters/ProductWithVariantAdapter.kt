/*
 * RecyclerView adapter for a product carousel. bind replaces the list, and each row draws its
 * product through the shared carousel holder base using the Glide manager. A tap on a row calls
 * the listener.
 */
package co.belvirex.app.utils.adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.listeners.ProductWithVariantIdListener
import co.belvirex.app.utils.pokos.ProductWithVariantId
import com.belvirex.tracker.events.ProductViewSource
import com.bumptech.glide.RequestManager

/** A carousel of products each shown with its chosen variant; a tap reports the item and [source]. */
class ProductWithVariantAdapter(
    private val glideManager: RequestManager,
    private val listener: ProductWithVariantIdListener,
    private val source: ProductViewSource
) : RecyclerView.Adapter<ProductWithVariantAdapter.ItemViewHolder>() {

    /**
     * Empty until bind is first called.
     */
    private var items: List<ProductWithVariantId> = listOf()

    @SuppressLint("NotifyDataSetChanged")
    fun bind(items: List<ProductWithVariantId>) {
        this.items = items
        // Whole-list refresh, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder(parent)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bind(items[position])

    /**
     * Inner, so the holder can reach the adapter's glideManager, listener and source.
     */
    inner class ItemViewHolder(parent: ViewGroup) : BaseProductCarouselItemViewHolder(glideManager, parent) {
        fun bind(item: ProductWithVariantId) {
            setupVariantView(item.product, item.variantId)
            // Set on each bind, so a recycled row reports the item it now shows rather than an
            // earlier one.
            itemView.setSafeOnClickListener { listener.onProductClicked(item, source) }
        }
    }
}
