/*
 * Holds the review screen's products and binds each one to a ReviewProductViewHolder, which loads
 * images through the shared Glide RequestManager.
 */
package co.belvirex.app.checkout.utils.adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.checkout.utils.viewholders.ReviewProductViewHolder
import co.belvirex.app.models.cart.CartItem
import com.bumptech.glide.RequestManager

/** The ordered products as a row of images with their counts. */
class ReviewProductsAdapter(private val requestManager: RequestManager) : RecyclerView.Adapter<ReviewProductViewHolder>() {

    private var products: List<CartItem> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setProducts(products: List<CartItem>?) {
        // A null list becomes an empty one, so getItemCount then returns 0 instead of failing.
        this.products = products.orEmpty()
        // Every change redraws all rows, because the old and new lists are not diffed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ReviewProductViewHolder(requestManager, parent)

    override fun onBindViewHolder(holder: ReviewProductViewHolder, position: Int) = holder.bind(products[position])

    override fun getItemCount() = products.size
}
