/*
 * Lists a fixed set of display tags, one ProductTagViewHolder per tag. The list is given at
 * construction and no method changes it.
 */
package co.belvirex.app.productdetails.utils.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.productdetails.utils.pokos.DisplayTag
import co.belvirex.app.productdetails.utils.viewHolders.ProductTagViewHolder

internal class ProductTagsAdapter(private val tags: List<DisplayTag>) : RecyclerView.Adapter<ProductTagViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProductTagViewHolder(parent)
    override fun getItemCount() = tags.size
    override fun onBindViewHolder(holder: ProductTagViewHolder, position: Int) = holder.bind(tags[position])
}
