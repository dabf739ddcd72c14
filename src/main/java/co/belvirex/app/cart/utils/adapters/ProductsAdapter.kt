/*
 * Adapter that lists cart items through ProductVariantViewHolder, which gets the Glide manager and
 * the item count listener. Assigning products refreshes every row. Each bind draws the item and
 * sends a row tap to itemsClickListener with the product and the raw id of its variant.
 */
package co.belvirex.app.cart.utils.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.cart.utils.listeners.ItemCountListener
import co.belvirex.app.cart.utils.viewHolders.ProductVariantViewHolder
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.listeners.ItemsClickListener
import co.belvirex.datamodel.helpers.RawIdHelper
import com.bumptech.glide.RequestManager

class ProductsAdapter(
    private val glideManager: RequestManager,
    val itemsClickListener: ItemsClickListener,
    private val itemCountListener: ItemCountListener,
) : RecyclerView.Adapter<ProductVariantViewHolder>() {
    var products: List<CartItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductVariantViewHolder {
        return ProductVariantViewHolder(glideManager, parent, itemCountListener)
    }

    override fun getItemCount(): Int {
        return products.size
    }

    override fun onBindViewHolder(holder: ProductVariantViewHolder, position: Int) {
        // Direct indexing throws if position falls outside products.
        val item = products[position]
        holder.setupView(cartItem = item)
        // The listener is set on every bind, so a recycled row's tap reports the item it now
        // shows, not the one it first held.
        holder.itemView.setSafeOnClickListener {
            itemsClickListener.onProductVariantClicked(
                product = item.product,
                variantId = RawIdHelper.rawId(item.variant)
            )
        }
    }

}
