/*
 * Feeds product search results to a RecyclerView. setProducts replaces the whole list and redraws
 * it, every row's view holder shares the Glide manager and click listener, and binding hands the
 * row's item to its holder.
 */
package co.belvirex.app.search.utils.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.search.utils.pokos.ProductSearchItem
import co.belvirex.app.search.utils.viewholders.ProductSearchViewHolder
import co.belvirex.app.utils.listeners.ItemsClickListener
import com.bumptech.glide.RequestManager

/** The search results, one row per product. */
class ProductSearchAdapter(
    private val glideManager: RequestManager,
    private val itemsClickListener: ItemsClickListener
) : RecyclerView.Adapter<ProductSearchViewHolder>() {

    private var products = listOf<ProductSearchItem>()

    fun setProducts(products: List<ProductSearchItem>) {
        // toList copies the list, so later changes by the caller don't reach the adapter until
        // setProducts is called again.
        this.products = products.toList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProductSearchViewHolder(glideManager, parent, itemsClickListener)

    override fun onBindViewHolder(holder: ProductSearchViewHolder, position: Int) {
        holder.productSearchItem = products[position]
    }

    override fun getItemCount() = products.size
}
