/*
 * Binds one product search result into a product list row, reusing the shared product row setup
 * and adding a title with the search term highlighted. Assigning productSearchItem fills the row.
 * A click on the row forwards the current item's product and source to the click listener.
 */
package co.belvirex.app.search.utils.viewholders

import android.view.View
import android.view.ViewGroup

import co.belvirex.app.models.ProductWithIntentParams
import co.belvirex.app.search.R
import co.belvirex.app.search.databinding.ItemProductSearchBinding
import co.belvirex.app.search.utils.pokos.ProductSearchItem
import co.belvirex.app.utils.adapters.ProductViewHolder
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.orBlank
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.listeners.ItemsClickListener

import com.bumptech.glide.RequestManager
import com.shopify.buy3.Storefront

class ProductSearchViewHolder(
    glideManager: RequestManager,
    parent: ViewGroup,
    private val itemsClickListener: ItemsClickListener
) : ProductViewHolder(
    glideManager = glideManager,
    view = parent.inflate(R.layout.item_product_search),
) {

    /**
     * Bound to the row view inflated in the constructor, so it reads the same views the base class
     * receives.
     */
    private val binding = ItemProductSearchBinding.bind(itemView)

    /**
     * The field is stored before setupProductView runs, because the override reads
     * productSearchItem for the highlighted title. Assigning null keeps whatever the row last
     * showed.
     */
    var productSearchItem: ProductSearchItem? = null
        set(value) {
            field = value
            value?.let {
                setupProductView(it.product)
            }
        }

    /**
     * The click looks up productSearchItem when the click happens, so a recycled row reports its
     * current item, and a click before any item is set does nothing.
     */
    init {
        itemView.setSafeOnClickListener {
            productSearchItem?.let { search ->
                itemsClickListener.onProductClicked(product = ProductWithIntentParams(product = search.product, source = search.source))
            }
        }
    }

    /**
     * Gives the base class the price and image views under the keys "itemPrice" and "image".
     */
    override fun getViewsList(): Map<String, View> {
        return mutableMapOf(
            "itemPrice" to binding.itemPriceTextView,
            "image" to binding.productImageImageView
        )
    }

    override fun setupProductView(product: Storefront.Product) {
        super.setupProductView(product)
        // Falls back to orBlank when no item is set.
        binding.itemNameTextView.text = productSearchItem?.titleWithSearchTermHighlighted.orBlank()
    }

}
