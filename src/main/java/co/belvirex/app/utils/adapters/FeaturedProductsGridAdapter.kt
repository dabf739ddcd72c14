/*
 * Adapts a plain list of products to the featured products grid, using the collection cell holder
 * sized to half the parent's width. Each assignment to products redraws the whole list. Binding a
 * row fills its product views and attaches a click that logs analytics when a block is set and
 * then opens the product. It also signals the scroll listener when the last row is bound.
 */
package co.belvirex.app.utils.adapters

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.models.ProductWithIntentParams
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setWidthAsHalf
import co.belvirex.app.utils.listeners.ItemsClickListener
import co.belvirex.app.utils.listeners.ScrollBottomListener

import com.bumptech.glide.RequestManager
import com.shopify.buy3.Storefront

class FeaturedProductsGridAdapter(
    private val glideManager: RequestManager,
    private val itemsClickListener: ItemsClickListener,
    private val scrollBottomListener: ScrollBottomListener? = null,
) : RecyclerView.Adapter<FeaturedProductsGridItemViewHolder>() {

    private val analyticsHelper: AnalyticsInterface by lazy { AnalyticsHelper.newInstance() }

    var block: SettingsBlock? = null
    /**
     * The setter has no diffing, so even an identical list rebinds every row.
     */
    var products = listOf<Storefront.Product>()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeaturedProductsGridItemViewHolder {
        // The holder receives block at creation time, so setting block later does not reach the
        // logging that holders already created do in their own click handler.
        return FeaturedProductsGridItemViewHolder(
            glideManager = glideManager,
            parent = parent,
            block = block,
            itemsClickListener = itemsClickListener
        ).apply { itemView.setWidthAsHalf() }
    }

    override fun getItemCount(): Int = products.size

    override fun onBindViewHolder(holder: FeaturedProductsGridItemViewHolder, position: Int) {
        products.getOrNull(position)?.let { product ->
            holder.setupProductView(product)
            // A fresh listener is set on each bind, capturing this position's product and reading
            // block when the click happens.
            holder.itemView.setSafeOnClickListener {
                block?.let { analyticsHelper.logFeaturedProductsGridProductClicked(it, product) }
                itemsClickListener.onProductClicked(ProductWithIntentParams(product = product))
            }

            // Fires on every bind of the last row, so a redraw or scrolling back to the bottom
            // fires it again. With an empty list nothing is bound, so it never fires.
            if (position == products.lastIndex) {
                scrollBottomListener?.onBottomReached()
            }
        }
    }
}
