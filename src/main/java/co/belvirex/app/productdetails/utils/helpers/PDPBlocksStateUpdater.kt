/*
 * Keeps the product page's blocks in step as data arrives. beginSync stores a mutable copy of the
 * blocks and gives the base BlocksStateUpdater an initial state with the Init payload, plus the
 * LiveData to post to. For each later payload, updateState runs every stored block through apply
 * and writes each returned copy back in place. It records the index of each changed block, so the
 * emitted PDPBlockState carries the whole list, the changed positions and the payload. beginSync
 * must come first, because updates work only on the stored list.
 */
package co.belvirex.app.productdetails.utils.helpers

import androidx.lifecycle.MutableLiveData
import co.belvirex.app.productdetails.utils.pokos.PDPBlockState
import co.belvirex.app.productdetails.utils.pokos.viewitems.GalleryViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.InstallmentProviderViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.PaymentViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ProductInfoViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ProductVideoViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.RecentlyViewedViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.RelatedProductsViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ReviewsViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.UGCViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.VariantSelectionDropdownViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.VariantSelectionInlineViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.utils.helpers.BlocksStateUpdater
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * Applies each payload to the product page's blocks: the blocks it concerns are replaced by
 * updated copies (so a later full bind shows the same) and their positions are posted with it.
 */
class PDPBlocksStateUpdater(
    uiContext: CoroutineContext = Dispatchers.Main,
    ioDispatcher: CoroutineContext = Dispatchers.IO,
    logger: LogInterface = Logger
) : BlocksStateUpdater<PDPPayload, PDPBlockState, PDPBlockViewItem>(uiContext, ioDispatcher, logger) {

    override val logErrorMsg: String = "Error while loading a product page block"

    /**
     * The current blocks. Each update overwrites entries here, so later payloads build on earlier
     * results, not on the original list.
     */
    private var blocks: MutableList<PDPBlockViewItem> = mutableListOf()

    fun beginSync(blocks: List<PDPBlockViewItem>, pdpBlocksStateLiveData: MutableLiveData<PDPBlockState>) {
        // Copies the caller's list so that in-place updates never change it.
        this.blocks = blocks.toMutableList()
        // The initial state gets its own snapshot, which does not change when blocks are updated
        // later.
        super.beginSync(this.blocks, PDPBlockState(blocks = this.blocks.toList(), payload = PDPPayload.Init), pdpBlocksStateLiveData)
    }

    /**
     * Reads only the stored blocks; the blocks argument is unused. apply copies only the block
     * types a payload concerns. RelatedProductsLoaded matches only blocks with the same
     * relationship, and inline selectors for sister products take no option updates. In
     * SelectedProductOptionsChanged, a null availability or a null option list leaves that block
     * unchanged. VariantSelectionNeeded returns the first dropdown or non-sister inline selector
     * as it is, so only its position is reported.
     */
    override fun updateState(payload: PDPPayload?, blocks: List<PDPBlockViewItem>): PDPBlockState {
        val updated = mutableListOf<Int>()
        // For example, a ReviewsLoaded payload on [gallery, product info, reviews] updates indices
        // 1 and 2 and leaves the gallery alone. A null payload updates nothing.
        this.blocks.forEachIndexed { index, block ->
            val newBlock = payload?.let { apply(it, block) } ?: return@forEachIndexed
            // Only set is used here, so the list's size stays the same while the loop walks it.
            this.blocks[index] = newBlock
            updated.add(index)
        }
        // A null payload is reported as Init with an empty list of updated positions.
        return PDPBlockState(this.blocks.toList(), updated, payload ?: PDPPayload.Init)
    }

    /** The block as [payload] leaves it, or null when the payload does not concern it. */
    private fun apply(payload: PDPPayload, block: PDPBlockViewItem): PDPBlockViewItem? = when (payload) {
        is PDPPayload.ReviewsLoaded -> when (block) {
            is ProductInfoViewItem -> block.copy(showReviews = payload.showReviews, averageRating = payload.averageRating, numberOfReviews = payload.numberOfReviews)
            is ReviewsViewItem -> block.copy(productWithReviews = payload.productWithReviews)
            else -> null
        }
        is PDPPayload.RecentlyViewedLoaded -> (block as? RecentlyViewedViewItem)?.copy(products = payload.recentlyViewed)
        is PDPPayload.RelatedProductsLoaded -> (block as? RelatedProductsViewItem)?.takeIf { it.relationship == payload.relationship }
            ?.copy(products = payload.products.filterNotNull())
        is PDPPayload.UGCLoaded -> (block as? UGCViewItem)?.copy(ugcItems = payload.ugcItems)
        is PDPPayload.ProductVideoLoaded -> (block as? ProductVideoViewItem)?.copy(productVideo = payload.productVideo)
        is PDPPayload.DropdownProductOptionsLoaded -> (block as? VariantSelectionDropdownViewItem)?.copy(productOptions = payload.options)
        is PDPPayload.InlineProductOptionsLoaded -> (block as? VariantSelectionInlineViewItem)?.takeUnless { it.isSisterProducts }
            ?.copy(productOptions = payload.options)
        is PDPPayload.FavoriteChanged -> (block as? GalleryViewItem)?.copy(isFavorited = payload.isFavorited)
        is PDPPayload.FavoritingAllowedChanged -> (block as? GalleryViewItem)?.copy(isFavoritingAllowed = payload.isFavoritingAllowed)
        // The page scrolls to one selector, the first, and asks there for the choice.
        is PDPPayload.VariantSelectionNeeded -> block.takeIf { it === blocks.firstOrNull { b -> b is VariantSelectionDropdownViewItem || (b is VariantSelectionInlineViewItem && !b.isSisterProducts) } }
        is PDPPayload.SelectedProductOptionsChanged -> when (block) {
            is GalleryViewItem -> block.copy(selectedIndex = payload.galleryImageSelected)
            is ProductInfoViewItem -> block.copy(price = payload.price, hasDiscount = payload.hasDiscount, compareAtPrice = payload.compareAtPrice, priceColorRes = payload.priceColorRes)
            is PaymentViewItem -> payload.productAvailabilityType?.let { block.copy(productAvailability = it) }
            is VariantSelectionDropdownViewItem -> payload.productOptionValueDropdownViewItems?.let { block.copy(productOptions = it) }
            is VariantSelectionInlineViewItem -> payload.productOptionValueInlineViewItems?.takeUnless { block.isSisterProducts }?.let { block.copy(productOptions = it) }
            is InstallmentProviderViewItem -> block.copy(text = payload.installmentPaymentText)
            else -> null
        }
        // Init concerns no block, so it reports no updated positions.
        PDPPayload.Init -> null
    }
}
