/*
 * Drives a wishlist picker screen. It loads the user's wishlists from the repository into a
 * private map keyed by listId, publishes them as a list, and turns clicks into one-shot events for
 * the view to observe. Each click is looked up in that map by listId, so the events carry the
 * instances from the last fetch. Loading state is posted around fetching and deleting, and a
 * successful delete triggers a fresh fetch. Fetching starts as soon as the view model is created
 * and is skipped entirely when the repository reports wishlists as disabled.
 */
package co.belvirex.app.wishlists.wishlistSelection

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface
import co.belvirex.datamodel.models.wishlist.Wishlist
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import kotlinx.coroutines.launch

class WishlistSelectionViewModel(
    private val wishlistRepository: WishlistRepositoryInterface = WishlistRepository,
    private val logger: LogInterface = Logger
) : ViewModel() {

    /* LiveData */

    val userWishlistsLiveData = MutableLiveData<List<Wishlist>>()
    val progressLiveData = MutableLiveData<Boolean>()

    /**
     * The Boolean is true only when the cache holds more than one wishlist: with 2 cached lists
     * the event is (wishlist, true), and with 1 it is (wishlist, false).
     */
    val wishlistClickedSingleEvent = SingleLiveEvent<Pair<Wishlist, Boolean>>()
    val createWishlistClickedSingleEvent = SingleLiveEvent<Unit>()
    val editWishlistClickedSingleEvent = SingleLiveEvent<Wishlist>()
    val deleteWishlistClickedSingleEvent = SingleLiveEvent<Wishlist>()

    /* Private state */

    private var wishlistCacheMap: Map<String, Wishlist> = mapOf()

    /* View model functions */

    init {
        fetchWishlists()
    }

    fun onWishlistClicked(wishlist: Wishlist) {
        // A listId that is not in the cache, including a null one, emits no event at all.
        val search = wishlistCacheMap[wishlist.listId]
        if (search != null) {
            wishlistClickedSingleEvent.value =
                Pair(search, wishlistCacheMap.size > 1)
        }
    }

    fun onEditWishlistClicked(wishlist: Wishlist) {
        // When the listId is not cached, observers receive null.
        editWishlistClickedSingleEvent.value = wishlistCacheMap[wishlist.listId]
    }

    fun onDeleteWishlistClicked(wishlist: Wishlist) {
        deleteWishlistClickedSingleEvent.value = wishlistCacheMap[wishlist.listId]
    }

    fun onCreateWishlistClicked() {
        createWishlistClickedSingleEvent.call()
    }

    fun fetchWishlists() {
        // When wishlists are disabled, the progress indicator is never shown and
        // userWishlistsLiveData is left unset.
        if (!wishlistRepository.isWishlistEnabled) return
        showLoading()
        viewModelScope.launch {
            try {
                // If this throws, the previous cache and published list are kept, and the catch
                // block only logs the error.
                wishlistCacheMap = wishlistRepository.getWishlistCache()

                if (wishlistCacheMap.values.isEmpty()) {
                    userWishlistsLiveData.postValue(listOf())
                } else {
                    // The list is presized to the map's size and filled with the map's values in
                    // its iteration order.
                    val list = ArrayList<Wishlist>(wishlistCacheMap.size)
                    for ((_, wishlist) in wishlistCacheMap) {
                        list.add(wishlist)
                    }
                    userWishlistsLiveData.postValue(list)
                }
            } catch (e: Exception) {
                logger.logError(
                    with(Logger) { this@WishlistSelectionViewModel.TAG },
                    e.localizedMessage,
                    e
                )
            }
            // This runs after both success and a caught exception, so a failed fetch still clears
            // the loading state.
            hideLoading()
        }
    }

    fun onConfirmDeleteListClicked(wishlist: Wishlist) {
        // A wishlist without a listId is ignored, and no loading state is posted for it.
        val listId = wishlist.listId ?: return
        viewModelScope.launch {
            showLoading()
            try {
                wishlistRepository.deleteWishlist(listId)
                // fetchWishlists launches its own coroutine, so this coroutine does not wait for
                // the refreshed list before reaching hideLoading.
                fetchWishlists()
            } catch (e: Exception) {
                logger.logError(
                    with(Logger) { this@WishlistSelectionViewModel.TAG },
                    e.localizedMessage,
                    e
                )
            }
            hideLoading()
        }
    }

    private fun showLoading() {
        // postValue can be called from any thread. If several values are posted before the main
        // thread handles them, only the last one is delivered.
        progressLiveData.postValue(true)
    }

    private fun hideLoading() {
        progressLiveData.postValue(false)
    }
}
