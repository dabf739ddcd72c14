/*
 * Lets the user change which variant of a wishlist item is saved, reusing the quick-open product
 * option picker from its base view model. init must run first: it stores the item and shows its
 * product with the saved variant preselected. onSelectClicked then either returns the item
 * unchanged or swaps the old variant id for the selected one through the wishlist repository.
 * Outcomes reach the UI through one-shot events, with progressLiveData set true during the update
 * and false afterwards.
 */
package co.belvirex.app.wishlists.editFavorite

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import co.belvirex.app.R
import co.belvirex.app.modules.quickopenproduct.BaseQuickOpenProductViewModel
import co.belvirex.app.utils.extensions.shopify.getVariantsObjects
import co.belvirex.app.utils.extensions.shopify.hasOnlyOneVariant
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.helpers.safeLet
import co.belvirex.app.utils.pokos.ProductWithCollectionAndVariantId
import co.belvirex.app.utils.pokos.ProductWithVariantId
import co.belvirex.app.utils.pokos.viewobjects.QuickOpenProductOptionValueViewItem
import co.belvirex.app.utils.pokos.viewobjects.QuickOpenProductOptionViewItem
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.helpers.RawIdHelperInterface

import com.shopify.buy3.Storefront

import kotlinx.coroutines.launch

class EditFavoriteItemViewModel(
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper,
    private val wishlistRepository: WishlistRepositoryInterface = WishlistRepository,
) : BaseQuickOpenProductViewModel() {

    //region Listeners
    val productWithVariantIdSelectedLiveEvent = SingleLiveEvent<ProductWithVariantId>()
    /**
     * True only while the wishlist update coroutine runs; the finally block always resets it.
     */
    val progressLiveData = MutableLiveData<Boolean>()
    /**
     * Carries a localized message when the repository update throws.
     */
    val updateErrorLiveEvent = SingleLiveEvent<String>()
    //endregion

    //region Backing fields
    private var productWithVariantId: ProductWithVariantId? = null
    /**
     * The stored item's variant object, resolved once in init.
     */
    private var variant: Storefront.ProductVariant? = null
    //endregion

    fun init(productWithVariantId: ProductWithVariantId) {
        this.productWithVariantId = productWithVariantId
        // Matches variants by raw id against the stored variantId, so this stays null when the
        // product has no variants or none matches.
        variant = productWithVariantId.product
            .getVariantsObjects()
            ?.firstOrNull { variant -> rawIdHelper.rawId(variant) == productWithVariantId.variantId }

        // Setup the product with its currently selected variant
        setupProduct(productWithVariantId.product)
        // Passing the matched variant (or null) makes the picker open on the variant already in
        // the wishlist.
        updateSelectedVariant(productWithVariantId.product, variant)
    }

    fun onSelectClicked(wishlistId: String) {
        // Throws if init was not called first.
        val currentProductWithVariantId = productWithVariantId!!
        val product = currentProductWithVariantId.product

        // If the product has no variants or a single variant then selection is not necessary
        if (product.getVariantsObjects().isNullOrEmpty() || product.hasOnlyOneVariant()) {
            // Products with zero or one variant have nothing to choose, so the stored item is
            // returned as is and the repository is not called.
            productWithVariantIdSelectedLiveEvent.postValue(currentProductWithVariantId)
            return
        }

        // Pairs the stored item with the base class's current selectedVariant; a null result ends
        // the click without posting anything.
        val safeProductWithVariantId = currentProductWithVariantId.safeLet(selectedVariant) { productWithVariantId, variant ->
            productWithVariantId to variant
        }

        if (safeProductWithVariantId == null) return

        val (lastProductWithVariantId, newVariant) = safeProductWithVariantId
        // The new item keeps the same product and takes the raw id of the newly chosen variant.
        val newProductWithVariantId = ProductWithVariantId(lastProductWithVariantId.product, rawIdHelper.rawId(newVariant))

        viewModelScope.launch {
            try {
                progressLiveData.postValue(true)
                // Both ids are sent so the repository can replace the old variant's entry with the
                // new one in this wishlist.
                wishlistRepository.updateWishItemInWishlist(
                    wishlistId = wishlistId,
                    product = newProductWithVariantId.product,
                    newVariantId = newProductWithVariantId.variantId,
                    oldVariantId = lastProductWithVariantId.variantId
                )

                // The selection event is posted only after the update returns without throwing, so
                // a failed update produces only the error event.
                currentProductWithVariantId.product.safeLet(selectedVariant) { product, selectedVariant ->
                    productWithVariantIdSelectedLiveEvent.postValue(ProductWithVariantId(product, rawIdHelper.rawId(selectedVariant)))
                }
            } catch (ex: Exception) {

                updateErrorLiveEvent.postValue(ResourceRepository.getString(R.string.common_update_wish_list_error_dialog_message))
            } finally {
                progressLiveData.postValue(false)
            }
        }
    }

    // region BaseQuickOpenProductViewModel overrides

    /**
     * Lets an unavailable option value be selected as usual when it still forms a valid variant
     * */
    override fun onUnavailableOptionValueClicked(
        updatedProductOption: QuickOpenProductOptionViewItem,
        updatedProductOptionValue: QuickOpenProductOptionValueViewItem
    ) {
        // Valid variants take the normal selection path even when marked unavailable.
        if (updatedProductOptionValue.isValidVariant) super.onProductOptionValueClicked(updatedProductOption, updatedProductOptionValue)
        else super.onUnavailableOptionValueClicked(updatedProductOption, updatedProductOptionValue)
    }

    override fun onViewProductClicked() {
        // Opens details for the originally stored variant rather than the current selection, with
        // no collection attached.
        productWithVariantId?.product?.safeLet(productWithVariantId?.variantId) { product, variantId ->
            showProductDetailsEvent.postValue(ProductWithCollectionAndVariantId(product, variantId, null))
        }
    }

    /* endregion */
}
