/*
 * Adapter that binds AddFavoriteToCartViewItem rows and gives each holder the Glide manager and
 * the add-to-cart listener. Setting items replaces the whole list and redraws every row. Binding
 * the final position calls the scroll listener.
 */
package co.belvirex.app.cart.utils.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.cart.utils.listeners.AddFavoriteToCartListener
import co.belvirex.app.cart.utils.pokos.AddFavoriteToCartViewItem
import co.belvirex.app.cart.utils.viewHolders.AddFavoriteToCartViewHolder
import co.belvirex.app.utils.extensions.setWidthAsHalf
import co.belvirex.app.utils.listeners.ScrollBottomListener
import com.bumptech.glide.RequestManager

class AddFavoriteCartItemAdapter(
    private val glideManager: RequestManager,
    private val scrollBottomListener: ScrollBottomListener,
    private val addFavoriteToCartListener: AddFavoriteToCartListener,
) : RecyclerView.Adapter<AddFavoriteToCartViewHolder>() {

    var items: List<AddFavoriteToCartViewItem> = emptyList()
        set(value) {
            field = value
            // There is no diffing, so every visible row rebinds, and rebinding the last row fires
            // onBottomReached again.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddFavoriteToCartViewHolder {
        return AddFavoriteToCartViewHolder(glideManager, parent, addFavoriteToCartListener).apply {
            // Sizing runs once for each created holder, and recycled holders keep it.
            itemView.setWidthAsHalf()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: AddFavoriteToCartViewHolder, position: Int) {
        // getOrNull yields null for a stale position, so bind must accept null.
        val item: AddFavoriteToCartViewItem? = items.getOrNull(position)
        holder.bind(item)

        if (position == items.lastIndex) {
            scrollBottomListener.onBottomReached()
        }
    }
}
