/*
 * Backs a dialog that lists the user's wishlists and adds one product variant to the wishlist the
 * user picks. init must run before selectWishlist, because the lateinit parameter it stores is
 * read there. load builds the list from the repository cache, moves the selected wishlist to the
 * front, adds a create entry at the end and posts the result to wishlistItemsLiveData.
 * selectWishlist stores the choice, adds the item and then fires addedToWishlistSingleLiveEvent.
 * Its failures post a message to errorLiveEvent, while load failures are only logged.
 */
package co.belvirex.app.wishlists.wishlistSelectorDialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belvirex.app.R
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface
import co.belvirex.datamodel.models.pokos.AddToWishlistParameter
import co.belvirex.datamodel.models.wishlist.Wishlist
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import kotlinx.coroutines.launch

/**
 * Defaults to the shared repository and logger objects, and other implementations can be passed in
 * instead.
 */
class WishlistSelectorViewModel(
    private val wishlistRepository: WishlistRepositoryInterface = WishlistRepository,
    private val logger: LogInterface = Logger,
    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository
) : ViewModel() {

    /**
     * Reading this before init throws, and selectWishlist's catch turns that into the error
     * message.
     */
    private lateinit var addToWishlistParameter: AddToWishlistParameter
    val wishlistItemsLiveData: MutableLiveData<List<WishlistSelectorItem>> = MutableLiveData()
    val addedToWishlistSingleLiveEvent = SingleLiveEvent<Unit?>()
    val createWishlistSingleLiveEvent = SingleLiveEvent<Unit?>()
    val errorLiveEvent: MutableLiveData<String> = MutableLiveData()

    fun init(addToWishlistParameter: AddToWishlistParameter) {
        this.addToWishlistParameter = addToWishlistParameter
    }

    fun load() {
        viewModelScope.launch {
            try {
                val wishlistCache = wishlistRepository.getWishlistCache()
                val selectedWishlist = wishlistRepository.getSelectedWishlist()
                // Item order follows the iteration order of the cache map's values.
                val wishlists = wishlistCache.values.map {
                    val name = it.listName
                    val id = it.listId
                    // The image URL is fetched with one repository call per wishlist.
                    val imageUrl = wishlistRepository.getWishlistImageUrl(id)
                    val itemCount = it.items.size
                    WishlistSelectorItem.WishlistItem(
                        name = name,
                        imageUrl = imageUrl,
                        itemCount = itemCount,
                        wishlist = it
                    )
                }.toMutableList()
                // The currently selected wishlist is shown first
                selectedWishlist?.let {
                    // A selected wishlist that is no longer in the cache leaves the order as it is.
                    val selectedItem = wishlists.firstOrNull { item ->
                        item.wishlist.listId == selectedWishlist.listId
                    } ?: return@let
                    // For example, [A, B, C] with B selected becomes [B, A, C].
                    wishlists.remove(selectedItem)
                    wishlists.add(0, selectedItem)
                }
                // The create entry is always last, so an empty cache yields a list holding only
                // that entry.
                val items = wishlists + WishlistSelectorItem.CreateWishlist
                wishlistItemsLiveData.postValue(items)
            } catch (exception: Exception) {
                // On failure nothing is posted, so observers keep whatever list they had before.
                logger.logError(with(Logger) { this@launch.TAG }, exception.localizedMessage, exception)
            }
        }
    }

    /**
     * Only signals the view, and no wishlist is created here.
     */
    fun createWishlist() {
        createWishlistSingleLiveEvent.call()
    }

    fun selectWishlist(wishlist: Wishlist) {
        viewModelScope.launch {
            try {
                wishlistRepository.setSelectedWishlist(wishlist)
                // The selection is read back from the repository, and a null here or a null
                // variantId makes !! throw into the catch below.
                val selectedWishlist = wishlistRepository.getSelectedWishlist()
                wishlistRepository.addItemToWishlistWithId(
                    wishlistId = selectedWishlist?.listId!!,
                    variantRawId = addToWishlistParameter.variantId!!,
                    product = addToWishlistParameter.product,
                    wishlistAddType = addToWishlistParameter.wishlistAddType,
                    collectionId = addToWishlistParameter.collectionId,
                    collectionTitle = addToWishlistParameter.collectionTitle
                )
                // Reached only after the add call returns without throwing.
                addedToWishlistSingleLiveEvent.call()
            } catch (exception: Exception) {
                // The same default message is shown whatever the cause of the failure.
                errorLiveEvent.postValue(resourceRepository.getString(R.string.common_error_message_default))
                logger.logError(with(Logger) { this@launch.TAG }, exception.localizedMessage, exception)
            }
        }
    }
}
