/*
 * Backs a screen for naming a wishlist by taking an id, looking that wishlist up in the
 * repository's cached map and exposing its current name. On submit, the name goes to the found
 * wishlist, or a new wishlist is created when none is found. Both calls run in viewModelScope
 * between progress updates. They publish the returned wishlist on success or a localized error
 * message on failure.
 */
package co.belvirex.app.wishlists.wishlistNaming

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import co.belvirex.app.R
import co.belvirex.app.utils.extensions.transform
import co.belvirex.app.utils.extensions.transformWith
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface
import co.belvirex.datamodel.models.wishlist.Wishlist
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import kotlinx.coroutines.launch

class WishlistNamingViewModel(
    private val wishlistRepository: WishlistRepositoryInterface = WishlistRepository,
    private var logger: LogInterface = Logger,

    ) : ViewModel() {

    /**
     * Set only by init, and it drives the wishlist lookup below.
     */
    private val wishlistIdLiveData = MutableLiveData<String>()

    /**
     * The liveData builder makes the repository call once this becomes active and emits the whole
     * cache as one value.
     */
    private val wishlistItems: LiveData<Map<String, Wishlist>> = liveData {
        emit(wishlistRepository.getWishlistCache())
    }

    /**
     * Yields null when the map has no entry for the id, for example id "a" against a map holding
     * only "b".
     */
    private val wishlist: LiveData<Wishlist?> = wishlistIdLiveData.transformWith(wishlistItems) { wishlistId,
                                                                                                 wishlistItems ->
        wishlistItems?.get(wishlistId)
    }

    val wishlistUpdatedLiveData: MutableLiveData<Wishlist> = MutableLiveData()

    val progressLiveData: MutableLiveData<Boolean> = MutableLiveData()

    val wishlistNamingErrorLiveEvent = SingleLiveEvent<String>()

    val minimumTitleLength = wishlistRepository.minimumTitleLength

    val wishlistNameLiveData: LiveData<String?> = wishlist.transform { it?.listName }

    fun init(wishlistId: String?) {
        wishlistIdLiveData.value = wishlistId
    }

    fun submitWishlistName(newName: String) {
        // Reads the current value without observing it, so any null value leads to creating
        // instead of renaming.
        wishlist.value.let {
            if (it == null) {
                createWithName(newName)
            } else {
                updateWishlistName(it, newName)
            }
        }
    }

    private fun updateWishlistName(localWishlist: Wishlist, newTitle: String) {
        viewModelScope.launch {
            showLoading()
            try {
                wishlistUpdatedLiveData.postValue(wishlistRepository
                    .updateWishlistName(newTitle,localWishlist))
            } catch (e: Exception) {
                logger.logError(tag = Logger.getTAG(this@WishlistNamingViewModel), message = e.message, throwable = e)
                wishlistNamingErrorLiveEvent.postValue(ResourceRepository
                    .getString(R.string.common_update_wish_list_error_dialog_message))
            }
            // Runs after both the success path and the caught-failure path, so the progress flag
            // is cleared either way.
            hideLoading()
        }
    }

    private fun createWithName(wishListName: String) {
        viewModelScope.launch {
            showLoading()
            try {
                wishlistUpdatedLiveData.postValue(
                    wishlistRepository.createNewWishlist(wishListName)
                )
            } catch (e: Exception) {
                // Unlike the rename path, this logs only the message as a warning, but it posts
                // the same error text.
                logger.logWarning(tag = Logger.getTAG(this@WishlistNamingViewModel), message = e.message.toString())
                wishlistNamingErrorLiveEvent.postValue(ResourceRepository
                    .getString(R.string.common_update_wish_list_error_dialog_message))
            }
            hideLoading()
        }
    }

    private fun showLoading() {
        // postValue delivers later on the main thread, so a true followed quickly by a false may
        // reach observers only as false.
        progressLiveData.postValue(true)
    }

    private fun hideLoading() {
        progressLiveData.postValue(false)
    }
}
