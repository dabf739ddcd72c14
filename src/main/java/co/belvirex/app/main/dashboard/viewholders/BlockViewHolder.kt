/*
 * Base for dashboard rows: the constructor inflates the given layout, and writing block stores it
 * and forwards a non-null value to onBlockChange.
 */
package co.belvirex.app.main.dashboard.viewholders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.shopify.getProductsItems
import com.shopify.buy3.Storefront

abstract class BlockViewHolder(parent: ViewGroup, layout: Int) :
    RecyclerView.ViewHolder(parent.inflate(layout)) {

    var block: SettingsBlock? = null
        set(value) {
            field = value
            // Writing null clears the stored block but skips onBlockChange, so the views keep
            // their last content.
            value?.let { onBlockChange(it) }
        }

    abstract fun onBlockChange(block: SettingsBlock)

    protected fun getProducts(block: SettingsBlock, collection: Storefront.Collection?): List<Storefront.Product> {
        val algoliaProducts = block.algoliaProducts
        return when {
            // A non-empty algoliaProducts list wins; otherwise the collection's items are used, or
            // an empty list when the collection is null.
            !algoliaProducts.isNullOrEmpty() -> algoliaProducts
            else -> collection?.getProductsItems() ?: emptyList()
        }
    }
}
