/*
 * Renders one collection tile. The title's visibility comes from the navigation item's showTitle,
 * and the image is either the navigation item's own image or the image of the collection's first
 * product. Both image cards are switched on every bind, so a recycled view never shows leftovers
 * from the other branch's visibility.
 */
package co.belvirex.app.collectionlist.viewHolders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.collectionlist.CollectionItem
import co.belvirex.app.collectionlist.R
import co.belvirex.app.collectionlist.databinding.ItemCollectionBinding
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.invisible
import co.belvirex.app.utils.extensions.orTrue
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.shopify.image
import co.belvirex.app.utils.extensions.shopify.productsItems
import co.belvirex.app.utils.extensions.visible
import com.bumptech.glide.RequestManager

internal class CollectionsItemViewHolder(
    private val glideManager: RequestManager,
    parent: ViewGroup
) : RecyclerView.ViewHolder(parent.inflate(layoutId = R.layout.item_collection)) {
    private val binding = ItemCollectionBinding.bind(itemView)

    fun setupView(collectionItem: CollectionItem) {
        with(binding) {
            // When there is no navigation item or no showTitle value, orTrue leaves the title
            // visible.
            itemTitle.setVisible(collectionItem.navigationItem?.showTitle.orTrue())

            // determine if we should use collection's first product image or a different one
            if (collectionItem.navigationItem?.imageUrl.isNullOrBlank()) {
                // The product card is used when the navigation item has no usable image URL (null,
                // empty or blank). The collection card is hidden but keeps its space.
                productImageCard.visible()
                collectionImageCard.invisible()

                // An empty product list still calls the loader, passing null from firstOrNull.
                collectionItem.collection?.productsItems?.let { products ->
                    productImage.setUrlWithOwner(glideManager, products.firstOrNull()?.image)
                }
            } else {
                // In this branch the product card is removed from the layout entirely, rather than
                // just hidden.
                productImageCard.gone()
                collectionImageCard.visible()
                collectionImageView.setUrlWithOwner(glideManager, collectionItem.navigationItem?.imageUrl, null)
            }

            // The text is set even when the title is hidden, so toggling visibility later shows
            // the right title.
            itemTitle.text = collectionItem.title
        }
    }
}
