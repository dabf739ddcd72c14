package co.belvirex.app.wishlists.favorites.listeners

import co.belvirex.app.utils.pokos.ProductWithVariantId
import com.shopify.buy3.Storefront

/** What the favourites list reports: taps on a favourite, its buttons and the share header. */
interface FavoriteListener {
    fun onItemClick(product: ProductWithVariantId)
    fun onShareClick()
    fun onAddToBagClicked(product: Storefront.Product, variant: Storefront.ProductVariant)
    /**
     * position is the adapter row, so it holds only until the list changes.
     */
    fun onRemoveItemClicked(position: Int)
    fun onEditItemClicked(position: Int)
    fun onItemEdited(favoriteItem: ProductWithVariantId)
    fun onConfirmDeleteListClicked()
}
