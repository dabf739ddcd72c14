/*
 * Shows a carousel of related products, each drawn by RelatedProductViewHolder with the shared
 * Glide request manager. setProducts replaces the whole list and redraws every card.
 */
package co.belvirex.app.productdetails.utils.adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.productdetails.utils.viewHolders.RelatedProductViewHolder
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import com.bumptech.glide.RequestManager
import com.shopify.buy3.Storefront

/** The related products carousel; a tap on a card calls [onProductClicked]. */
class RelatedProductsAdapter(
    private val glideManager: RequestManager,
    private val onProductClicked: (Storefront.Product) -> Unit
) : RecyclerView.Adapter<RelatedProductViewHolder>() {

    private var products: List<Storefront.Product> = listOf()

    @SuppressLint("NotifyDataSetChanged")
    fun setProducts(products: List<Storefront.Product>) {
        this.products = products
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RelatedProductViewHolder(glideManager, parent)

    override fun getItemCount() = products.size

    override fun onBindViewHolder(holder: RelatedProductViewHolder, position: Int) {
        val product = products[position]
        holder.setupProductView(product)
        // The click listener is set again on every bind so that it captures the product now at
        // this position. Without this, a recycled card would report the product it showed before.
        holder.itemView.setSafeOnClickListener { onProductClicked(product) }
    }
}
