package co.belvirex.app.modules.base

import co.belvirex.app.R
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface

/** Base of the view models that show products with a favourite button. */
abstract class BaseWishlistViewModel(
    private val resourceRepository: ResourceRepositoryInterface
) : BaseViewModel() {

    /** The message to show when a wishlist change failed. */
    val updateWishlistErrorLiveEvent = SingleLiveEvent<String>()

    /** A user error's own message, else the generic wishlist error. */
    protected fun sendUpdateWishlistErrorEvent(throwable: Throwable) {
        // Posted, not set, so this can be called from a background coroutine.
        updateWishlistErrorLiveEvent.postValue(getWishlistError(throwable))
    }

    /**
     * Any throwable that is not a UserException, or carries no message resource, falls back to the
     * generic wishlist message.
     */
    protected fun getWishlistError(throwable: Throwable): String = resourceRepository.getString(
        (throwable as? UserException)?.messageRes ?: R.string.common_update_wish_list_error_dialog_message
    )
}
