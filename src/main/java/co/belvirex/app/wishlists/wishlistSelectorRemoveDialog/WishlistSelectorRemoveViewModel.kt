/*
 * Backs a dialog that lists the wishlists holding a product, or one variant of it, and removes it
 * from a chosen list. `init` must run before `load` or `removeFromWishlist`, because both read the
 * lateinit `variantId` and `product` it sets. `load` turns repository wishlists into display items
 * and posts them to `wishlistItemsLiveData`. `removeFromWishlist` calls the repository and then
 * signals through `removedFromWishlistSingleLiveEvent`. Both run in `viewModelScope` and turn any
 * exception into a generic error string on `errorLiveEvent`, plus a log entry.
 */
package co.belvirex.app.wishlists.wishlistSelectorRemoveDialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.belvirex.app.R
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.helpers.RawIdHelperInterface
import co.belvirex.datamodel.models.pokos.RemoveFromWishlistParameter
import co.belvirex.datamodel.models.wishlist.Wishlist
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.utilities.Logger.TAG

import com.shopify.buy3.Storefront

import kotlinx.coroutines.launch

/**
 * Each dependency defaults to its singleton object, so the view model can be built with no
 * arguments, and any dependency can be swapped through a parameter.
 */
class WishlistSelectorRemoveViewModel(
    private val wishlistRepository: WishlistRepositoryInterface = WishlistRepository,
    private val logger: LogInterface = Logger,
    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository,
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper,
) : ViewModel() {

    val wishlistItemsLiveData = MutableLiveData<List<WishlistSelectorRemoveItem>>()
    val removedFromWishlistSingleLiveEvent = SingleLiveEvent<Unit>()
    /**
     * This is a plain `MutableLiveData`, so unlike the removal signal it keeps its last error for
     * new observers.
     */
    val errorLiveEvent = MutableLiveData<String>()

    private lateinit var variantId: String
    private lateinit var product: Storefront.Product

    fun init(removeFromWishlistParameter: RemoveFromWishlistParameter){
        // A null variant id becomes an empty string, which `removeFromWishlist` reads as meaning
        // the whole product.
        this.variantId = removeFromWishlistParameter.variantId.orEmpty()
        this.product = removeFromWishlistParameter.product
    }

    fun load() {
        viewModelScope.launch {
            try {
                // Lists are looked up by the product's raw id together with the variant id, so the
                // variant narrows which lists are returned.
                val items = wishlistRepository
                    .getWishlistsForProduct(rawIdHelper.rawId(product), variantId)
                    .map { wishlist ->
                        val wishlistName = wishlist.listName
                        // The image URL is fetched with one suspending repository call per
                        // wishlist, one after another.
                        val wishlistImageUrl = wishlistRepository.getWishlistImageUrl(wishlist.listId)
                        // This counts every item in the list, not only entries for this product.
                        val wishlistItemCount = wishlist.items.count()
                        WishlistSelectorRemoveItem(
                            wishlistName,
                            wishlistImageUrl,
                            wishlistItemCount,
                            wishlist
                        )
                    }
                wishlistItemsLiveData.postValue(items)
            } catch (e: Exception) {
                errorLiveEvent.postValue(resourceRepository.getString(R.string.common_error_message_default))
                logger.logError(TAG, e.localizedMessage, e)
            }
        }
    }

    fun removeFromWishlist(wishlist: Wishlist) {
        viewModelScope.launch {
            try {
                // Without a variant the whole product is removed from the list
                if(variantId.isEmpty()) {
                    wishlistRepository.removeProductFromWishList(wishlist.listId, product)
                } else {
                    wishlistRepository.removeVariantFromWishlist(wishlist.listId, variantId, product)
                }
                // Fires only if the repository call returned without throwing.
                removedFromWishlistSingleLiveEvent.call()
            } catch (e: Exception) {
                errorLiveEvent.postValue(resourceRepository.getString(R.string.common_error_message_default))
                logger.logError(TAG, e.localizedMessage, e)
            }
        }
    }
}
