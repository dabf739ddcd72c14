/*
 * Shows one favorited product row and routes its taps to the listener. bind stores the product,
 * whose property setter runs the parent holder's product setup, and then fills in the variant
 * title, the add-to-bag button and the availability tag. getViewsList gives the parent holder this
 * row's views by key. The row click handler, installed once at construction, reads the stored
 * product when tapped, so it follows whatever was bound last.
 */
package co.belvirex.app.wishlists.favorites.viewholders

import android.view.View
import android.view.ViewGroup

import co.belvirex.app.utils.adapters.ProductViewHolder
import co.belvirex.app.utils.extensions.doIfNotNullOrBlank
import co.belvirex.app.utils.extensions.getString
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.extensions.shopify.safeTitle
import co.belvirex.app.utils.pokos.ProductWithVariantId
import co.belvirex.app.wishlists.R
import co.belvirex.app.wishlists.databinding.FavoritesListItemBinding
import co.belvirex.app.wishlists.favorites.listeners.FavoriteListener
import co.belvirex.app.wishlists.favorites.sealeds.FavoriteItem

import com.bumptech.glide.RequestManager

class FavoriteItemViewHolder(
    glideManager: RequestManager,
    parent: ViewGroup,
    val listener: FavoriteListener,
    view: View = parent.inflate(R.layout.favorites_list_item)
) : ProductViewHolder(glideManager, view) {

    private val binding = FavoritesListItemBinding.bind(view)
    /**
     * Assigning a product also runs setupProductView. Assigning null only clears the value and
     * leaves the views as they were, so a row tap then does nothing.
     */
    private var favoriteItem: ProductWithVariantId? = null
        set(value) {
            field = value
            value?.let { setupProductView(it.product) }
        }

    init {
        itemView.setSafeOnClickListener { favoriteItem?.let { listener.onItemClick(it) } }
    }

    override fun getViewsList(): MutableMap<String, View> =
        mutableMapOf(
            "itemPrice" to binding.itemActualPrice,
            "itemName" to binding.itemName,
            "itemDiscount" to binding.itemOriginalPrice,
            "promoBannerImageOverlay" to binding.promoBannerImageOverlay,
            "promoBannerTitleText" to binding.promoBannerTitleText,
            "image" to binding.favVariantImg,
            "soldOut" to binding.unavailableTag
        )

    /**
     * A null item, or one with a null product, clears the stored product but leaves the previous
     * content on screen.
     */
    fun bind(favoriteItem: FavoriteItem.Item?) {
        this.favoriteItem = favoriteItem?.product
        favoriteItem?.product?.let { setupView(it) }
    }

    private fun setupView(favoriteItem: ProductWithVariantId) {
        binding.apply {
            // The variant is looked up by the favorited id and may be null. In that case the title
            // is hidden and add-to-bag taps are ignored.
            val variant =
                setupVariantView(favoriteItem.product, favoriteItem.variantId).variant

            doIfNotNullOrBlank(variant?.safeTitle, {
                itemVariant.visible()
                itemVariant.text = it
            }, {
                itemVariant.gone()
            })

            // The handler is set again on every bind, and it captures the variant resolved for
            // this bind.
            addFavToBagBtn.setSafeOnClickListener {
                variant?.let {
                    listener.onAddToBagClicked(
                        favoriteItem.product, variant
                    )
                }
            }

            val isSoldOut = isProductVariantSoldOut(favoriteItem.product, favoriteItem.variantId)
            val comingSoon = isComingSoon(favoriteItem.product)
            // Coming soon is checked before sold out, so a product that is both shows the
            // coming-soon text. Either case hides add-to-bag, and only the available case clears
            // the tag and shows the button.
            when {
                comingSoon -> {
                    unavailableTag.text = getString(co.belvirex.app.R.string.common_coming_soon)
                    unavailableTag.visible()
                    addFavToBagBtn.gone()
                }
                isSoldOut -> {
                    unavailableTag.text = getString(co.belvirex.app.R.string.common_sold_out)
                    unavailableTag.visible()
                    addFavToBagBtn.gone()
                }
                else -> {
                    unavailableTag.gone()
                    addFavToBagBtn.visible()
                }
            }
        }
    }
}
