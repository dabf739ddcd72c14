/*
 * Gallery block with image URLs, a selected index, favourite and shop-similar flags and an
 * optional promo banner; only isFavoritingAllowed is mutable, yet it still counts in equality.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.productdetails.utils.enums.PDPViewType

data class GalleryViewItem(
    val imageUrls: List<String>,
    val selectedIndex: Int,
    val showFavorites: Boolean,
    var isFavoritingAllowed: Boolean,
    val isFavorited: Boolean,
    val showShopSimilar: Boolean,
    val promoBanner: PromoBannerViewItem?,
) : PDPBlockViewItem(viewType = PDPViewType.GALLERY.value)
