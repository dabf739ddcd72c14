/*
 * Backs a dialog that lets the user pick a wishlist and a product variant, then adds that variant
 * to the chosen wishlist. setSource must run before init and addToWishlist, because it fills the
 * lateinit fields both of them read. init builds the wishlist rows from the repository cache and
 * seeds the inherited option and variant state of the base quick-open view model. selectWishlist
 * stores the choice in the repository, and addToWishlist reads it back from there instead of
 * keeping it locally. Results reach the UI through LiveData and single-shot events.
 */
package co.belvirex.app.wishlists.wishlistSelectorVariantDialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.belvirex.app.R
import co.belvirex.app.modules.quickopenproduct.BaseQuickOpenProductViewModel
import co.belvirex.app.utils.extensions.shopify.getFirstAvailableVariant
import co.belvirex.app.utils.extensions.shopify.getFirstVariant
import co.belvirex.app.utils.extensions.shopify.getVariantsObjects
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.ProductWithVariantId
import co.belvirex.app.utils.pokos.viewobjects.QuickOpenProductOptionValueViewItem
import co.belvirex.app.utils.pokos.viewobjects.QuickOpenProductOptionViewItem
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface
import co.belvirex.app.utils.sealeds.exceptions.WishlistException
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.helpers.RawIdHelperInterface
import co.belvirex.datamodel.models.pokos.AddToWishlistParameter
import co.belvirex.datamodel.models.wishlist.Wishlist
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.utilities.Logger.TAG
import co.belvirex.app.utils.helpers.suspendingSafeLet
import kotlinx.coroutines.launch

class WishlistSelectorVariantViewModel(
    private val wishlistRepository: WishlistRepositoryInterface = WishlistRepository,
    private val logger: LogInterface = Logger,
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper,
    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository,
    cartRepository: CartRepositoryInterface = CartRepository
) : BaseQuickOpenProductViewModel(cartRepository) {

    /**
     * Holds one row per cached wishlist, followed by a final CreateWishlist row.
     */
    val wishlistItemsLiveData = MutableLiveData<List<WishlistSelectorVariantItem>>()
    val addedToWishlistSingleLiveEvent = SingleLiveEvent<Unit>()
    val createWishlistSingleLiveEvent = SingleLiveEvent<Unit>()
    /**
     * Receives the default error text when adding to a wishlist fails.
     */
    val errorLiveEvent = MutableLiveData<String>()
    /**
     * Assigned only when setSource can resolve a variant id. Otherwise it stays unset, and the
     * reads in init and addToWishlist throw into their catch blocks.
     */
    private lateinit var productWithVariantId: ProductWithVariantId
    private lateinit var addToWishlistParameter: AddToWishlistParameter

    fun setSource(addToWishlistParameter: AddToWishlistParameter) {
        this.addToWishlistParameter = addToWishlistParameter

        val product = addToWishlistParameter.product
        // Prefers the first available variant and falls back to the first variant of any kind.
        val firstAvailableVariant = product.getFirstAvailableVariant() ?: product.getFirstVariant()

        // An explicit variantId from the caller always wins. For example, a null variantId on a
        // product with variants resolves to the raw id of the first available variant. A null id
        // on a product with no variants leaves variantId null.
        val variantId =
            if (addToWishlistParameter.variantId == null && firstAvailableVariant != null) {
                rawIdHelper.rawId(firstAvailableVariant)
            } else {
                addToWishlistParameter.variantId
            }

        variantId?.let {
            productWithVariantId = ProductWithVariantId(product, it)
        }
    }

    fun init() {
        viewModelScope.launch {
            try {
                val wishlist = wishlistRepository.getWishlistCache()
                var selectedWishlist = wishlistRepository.getSelectedWishlist()

                // Fall back to the last wishlist when none is selected
                if (selectedWishlist == null && wishlist.isNotEmpty()) {
                    selectedWishlist = wishlist.values.last()
                }

                // A row is marked selected only when its listId equals the resolved selection. The
                // create row is appended even when the cache is empty, so the list always has at
                // least one row.
                val value = wishlist
                    .values
                    .map { wishlist ->
                        WishlistSelectorVariantItem.WishlistItem(
                            wishlistName = wishlist.listName,
                            wishlistImageUrl = wishlistRepository.getWishlistImageUrl(wishlist.listId),
                            itemCount = wishlist.items.size,
                            selected = selectedWishlist?.listId == wishlist.listId,
                            wishlist = wishlist
                        )
                    } + WishlistSelectorVariantItem.CreateWishlist

                wishlistItemsLiveData.postValue(value)

                // Finds the variant object whose raw id matches the stored id. The result is null
                // if no variant matches or if the product has no variant list.
                val selectedVariant = productWithVariantId.product.getVariantsObjects()
                    ?.firstOrNull { variant ->
                        rawIdHelper.rawId(variant) == productWithVariantId.variantId
                    }

                // The product is handed to the base class before the variant is applied.
                // selectedVariant may be null at this point.
                this@WishlistSelectorVariantViewModel.setupProduct(productWithVariantId.product)
                updateSelectedVariant(productWithVariantId.product, selectedVariant)
            } catch (e: Exception) {
                logger.logError(TAG, e.localizedMessage, e)
            }
        }
    }

    fun selectWishlist(wishlist: Wishlist) {
        viewModelScope.launch {
            try {
                // The selection is kept in the repository, where addToWishlist later looks it up.
                wishlistRepository.setSelectedWishlist(wishlist)
            } catch (e: Exception) {
                logger.logError(TAG, e.localizedMessage, e)
            }
        }
    }

    override fun onUnavailableOptionValueClicked(
        updatedProductOption: QuickOpenProductOptionViewItem,
        updatedProductOptionValue: QuickOpenProductOptionValueViewItem
    ) {
        // A value that still forms a valid variant is handled as an ordinary option click. Only
        // values that form no valid variant get the base class's unavailable handling.
        if (updatedProductOptionValue.isValidVariant) {
            super.onProductOptionValueClicked(updatedProductOption, updatedProductOptionValue)
        } else {
            super.onUnavailableOptionValueClicked(updatedProductOption, updatedProductOptionValue)
        }
    }

    fun createWishlist() {
        // Only signals the UI; no repository work happens here.
        createWishlistSingleLiveEvent.call()
    }

    fun addToWishlist() {
        viewModelScope.launch {
            try {
                val listId = wishlistRepository.getSelectedWishlist()?.listId

                // selectedVariant is the base class's current selection, not the local value from
                // init. Throwing here sends the call into the catch block, which shows the error
                // message.
                if (listId == null || selectedVariant == null) throw WishlistException.AddToWishlistException()

                // The lambda parameter selectedVariant shadows the inherited property of the same
                // name.
                suspendingSafeLet(listId, selectedVariant) { wishlistId, selectedVariant ->
                    val variantId = rawIdHelper.rawId(selectedVariant)

                    val product = productWithVariantId.product

                    wishlistRepository.addItemToWishlistWithId(
                        wishlistId = wishlistId,
                        variantRawId = variantId,
                        product = product,
                        wishlistAddType = addToWishlistParameter.wishlistAddType,
                        collectionId = addToWishlistParameter.collectionId,
                        collectionTitle = addToWishlistParameter.collectionTitle,
                    )

                    // Fires only after the repository call returns without throwing.
                    addedToWishlistSingleLiveEvent.call()
                }
            } catch (e: Exception) {
                // Any failure, including a missing wishlist or variant, shows the same generic
                // message and logs the exception.
                errorLiveEvent.postValue(resourceRepository.getString(R.string.common_error_message_default))
                logger.logError(TAG, e.localizedMessage, e)
            }
        }
    }
}
