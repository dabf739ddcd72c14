/*
 * Defines every wishlist failure as one sealed Exception hierarchy, so a when over
 * WishlistException can cover each case without an else branch.
 */
package co.belvirex.app.utils.sealeds.exceptions

sealed class WishlistException : Exception() {

    /**
     * As a singleton built through Exception() with no arguments, this carries no state and its
     * message is null.
     */
    object WishlistUpdateAlreadyRequestedException : WishlistException()

    object NoVariantsToRemoveFromWishlistException : WishlistException()

    /**
     * The constructor property overrides Throwable.message, so a caller can pass specific text or
     * keep the default; data class equality then compares that text.
     */
    data class ImageUrlWishlistException(
        override val message: String? = "Error fetching wishlist image url. See logs."
    ) : WishlistException()

    data class CreateWishlistException(
        override val message: String? = "Failed to create wishlist. See logs."
    ) : WishlistException()

    data class DeleteWishlistException(
        override val message: String? = "Failed to delete wishlist. See logs."
    ) : WishlistException()

    data class UpdateWishlistNameException(
        override val message: String? = "Failed to update wishlist name. See logs."
    ) : WishlistException()

    data class UpdateWishlistItemException(
        override val message: String? = "Failed to update item in wishlist. See logs."
    ) : WishlistException()

    data class RemoveFromWishlistException(
        override val message: String? = "Failed to remove item from wishlist. See logs."
    ) : WishlistException()

    data class AddToWishlistException(
        override val message: String? = "Failed to add item to wishlist. See logs."
    ) : WishlistException()

    data class FetchWishlistException(
        override val message: String? = "Error fetching wishlist. See logs."
    ) : WishlistException()

    companion object {

        /**
         * Held in the companion so callers reach it as WishlistException.NULL_WISHLIST_MESSAGE.
         */
        const val NULL_WISHLIST_MESSAGE = "wishlist is null"
    }
}
