/*
 * Messages that update single blocks of an already laid-out product page in place instead of
 * rebuilding it. Each subtype carries only the data its blocks need. A view holder that implements
 * PDPPayloadHandler matches on the subtype and ignores the rest, as the gallery does with
 * everything except favourite changes and option changes.
 */
package co.belvirex.app.productdetails.utils.sealeds

import co.belvirex.app.models.app.ProductWithReview
import co.belvirex.app.productdetails.utils.enums.ProductAvailabilityType
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoption.ProductOptionDropdownViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoption.ProductOptionInlineViewItem
import co.belvirex.app.productdetailsmodels.models.blocks.NostoRelationship
import co.belvirex.app.ugc.ui.models.UGCItem
import co.belvirex.app.utils.pokos.ProductWithVariantId
import com.shopify.buy3.Storefront

/**
 * A change to the product page's blocks: [Init] lays them all out, the others update the blocks
 * they concern (see PDPBlocksStateUpdater).
 */
sealed class PDPPayload {
    /**
     * Carries no data and is a singleton, so every Init is the same instance.
     */
    object Init : PDPPayload()

    /**
     * Reviews arrive with their summary: averageRating may be null while numberOfReviews is still
     * a plain count.
     */
    data class ReviewsLoaded(
        val productWithReviews: ProductWithReview?,
        val showReviews: Boolean,
        val averageRating: Float?,
        val numberOfReviews: Int
    ) : PDPPayload()

    data class RecentlyViewedLoaded(val recentlyViewed: List<ProductWithVariantId>) : PDPPayload()
    /**
     * Both the relationship and individual entries in the product list may be null.
     */
    data class RelatedProductsLoaded(val relationship: NostoRelationship?, val products: List<Storefront.Product?>) : PDPPayload()
    data class UGCLoaded(val ugcItems: List<UGCItem>) : PDPPayload()
    data class ProductVideoLoaded(val productVideo: ProductVideo) : PDPPayload()
    data class DropdownProductOptionsLoaded(val options: List<ProductOptionDropdownViewItem>) : PDPPayload()
    data class InlineProductOptionsLoaded(val options: List<ProductOptionInlineViewItem>) : PDPPayload()
    /**
     * The gallery sets its heart's checked state and spoken accessibility action from this flag.
     */
    data class FavoriteChanged(val isFavorited: Boolean) : PDPPayload()
    /**
     * The gallery shows or hides the sign-in overlay on its heart from this flag.
     */
    data class FavoritingAllowedChanged(val isFavoritingAllowed: Boolean) : PDPPayload()
    data class VariantSelectionNeeded(val index: Int) : PDPPayload()

    /**
     * After an option or gallery change: the page's new price, availability and options. A null
     * option list leaves that selector as it is.
     */
    data class SelectedProductOptionsChanged(
        val productOptionValueInlineViewItems: List<ProductOptionInlineViewItem>?,
        val productOptionValueDropdownViewItems: List<ProductOptionDropdownViewItem>?,
        val productAvailabilityType: ProductAvailabilityType?,
        val installmentPaymentText: String?,
        val galleryImageSelected: Int,
        val price: String,
        val hasDiscount: Boolean,
        val compareAtPrice: String,
        val priceColorRes: Int
    ) : PDPPayload()
}
