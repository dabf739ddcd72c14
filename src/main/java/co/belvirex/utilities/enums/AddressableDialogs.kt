/*
 * Builds a fresh dialog on each call by reflection, loading the class named by the base package
 * plus the entry's suffix.
 */
package co.belvirex.utilities.enums

import androidx.fragment.app.DialogFragment

/**
 * All addressable dialogs
 */
enum class AddressableDialogs(private val className: String) {
    WISHLIST_SELECTOR_DIALOG(".wishlists.wishlistSelectorDialog.WishlistSelectorDialog"),
    WISHLIST_SELECTOR_REMOVE_DIALOG(".wishlists.wishlistSelectorRemoveDialog.WishlistSelectorRemoveDialog"),
    WISHLIST_SELECTOR_VARIANT_DIALOG(".wishlists.wishlistSelectorVariantDialog.WishlistSelectorVariantDialog");

    /**
     * This will return [DialogFragment].
     *
     * @return The [DialogFragment].
     */
    fun getDialogFragment(): DialogFragment {
        val clazz = Class.forName("co.belvirex.app$className")
        // Needs an accessible no-argument constructor; a missing class or a non-DialogFragment
        // type throws instead of returning null.
        val dialogFragment = clazz.newInstance()
        return dialogFragment as DialogFragment
    }
}
