/*
 * Opens wishlist screens: the wishlist activity, which an extra can point at its create-wishlist
 * destination, and three selector dialogs for adding a variant, adding, or removing an item. Each
 * dialog opener packs its parameter into a Bundle under an add or remove key and passes it to a
 * shared helper. That helper shows the dialog fragment and registers a "success" fragment result
 * listener that invokes the caller's lambda.
 */
package co.belvirex.app.utils.navigation

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResultListener
import co.belvirex.datamodel.models.pokos.AddToWishlistParameter
import co.belvirex.datamodel.models.pokos.RemoveFromWishlistParameter
import co.belvirex.utilities.Logger
import co.belvirex.utilities.enums.AddressableActivities
import co.belvirex.utilities.enums.AddressableDialogs

object WishlistNavigator {
    fun openWishlistActivity(context: Context) {
        val WishlistActivity =
            AddressableActivities.WISHLISTS_ACTIVITY.getIntentFor(context.packageName)
        context.startActivity(WishlistActivity)
    }

    fun openCreateWishlistActivity(context: Context) {
        AddressableActivities.WISHLISTS_ACTIVITY.getIntentFor(context.packageName)
            .apply {
                // The create screen reuses WISHLISTS_ACTIVITY; only this extra, built from the
                // constants at the end of the object, selects the create-wishlist start
                // destination.
                putExtra(WISHLIST_NAVIGATION_START_DESTINATION, WISHLIST_NAVIGATION_CREATE_WISHLIST)
            }.also(context::startActivity)

    }

    /**
     * The variant and plain add openers differ only in which dialog they request; both use the
     * add_to_wishlist_source key.
     */
    fun openAddToWishlistVariantDialog(
        fragmentManager: FragmentManager,
        addToWishlistParameter: AddToWishlistParameter,
        successListener: () -> Unit
    ) {
        openAddressableDialog(
            AddressableDialogs.WISHLIST_SELECTOR_VARIANT_DIALOG,
            fragmentManager,
            Bundle().apply { putParcelable("add_to_wishlist_source", addToWishlistParameter) },
            successListener
        )
    }

    fun openAddToWishlistDialog(
        fragmentManager: FragmentManager,
        addToWishlistParameter: AddToWishlistParameter,
        successListener: () -> Unit
    ) {
        openAddressableDialog(
            AddressableDialogs.WISHLIST_SELECTOR_DIALOG,
            fragmentManager,
            Bundle().apply { putParcelable("add_to_wishlist_source", addToWishlistParameter) },
            successListener
        )
    }

    fun openRemoveFromWishlistDialog(
        fragmentManager: FragmentManager,
        removeFromWishlistParameter: RemoveFromWishlistParameter,
        successListener: () -> Unit
    ) {
        openAddressableDialog(
            AddressableDialogs.WISHLIST_SELECTOR_REMOVE_DIALOG,
            fragmentManager,
            Bundle().apply { putParcelable("remove_from_wishlist_source", removeFromWishlistParameter) },
            successListener
        )
    }

    private fun openAddressableDialog(
        addressableDialogs: AddressableDialogs,
        fragmentManager: FragmentManager,
        arguments: Bundle,
        successListener: () -> Unit
    ) {
        // Arguments are set before show so the dialog has them once it is created. The listener
        // for the key "success" ignores the result Bundle, so any result sent under that key
        // triggers successListener.
        addressableDialogs.getDialogFragment().apply {
            setArguments(arguments)
            show(fragmentManager, Logger.getTAG(this))
            setFragmentResultListener(
                "success"
            ) { _, _ -> successListener() }
        }
    }

    private fun openRemoveFromAddressableDialog(
        addressableDialogs: AddressableDialogs,
        fragmentManager: FragmentManager,
        addToWishlistParameter: AddToWishlistParameter,
        successListener: () -> Unit
    ) {
        addressableDialogs.getDialogFragment().apply {
            arguments = Bundle().apply { putParcelable("add_to_wishlist_source", addToWishlistParameter) }
            show(fragmentManager, Logger.getTAG(this))
            setFragmentResultListener(
                "success"
            ) { _, _ -> successListener() }
        }
    }


    /**
     * Extra key and value that openCreateWishlistActivity puts on the wishlist intent.
     */
    const val WISHLIST_NAVIGATION_START_DESTINATION = "wishlist_start_destination"
    const val WISHLIST_NAVIGATION_CREATE_WISHLIST = "create_wishlist"
}
