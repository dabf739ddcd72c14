/*
 * Shows the user's wishlists in a RecyclerView and turns list, menu and dialog actions into
 * navigation. Row taps reach this fragment through WishlistSelectionClickListener, since the
 * adapter is given the fragment itself. They are forwarded to WishlistSelectionViewModel and come
 * back as LiveData events, which the observers here turn into navigation or a delete confirmation
 * dialog. Progress state and the wishlists themselves also flow from view model LiveData, into the
 * progress indicator and the adapter.
 */
package co.belvirex.app.wishlists.wishlistSelection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.utils.extensions.setThemeIconColor
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.wishlists.R
import co.belvirex.app.wishlists.databinding.FragmentWishlistSelectionBinding
import co.belvirex.app.wishlists.wishlistSelection.WishlistSelectionFragmentDirections.Companion.actionWishlistDetails
import co.belvirex.app.wishlists.wishlistSelection.WishlistSelectionFragmentDirections.Companion.actionWishlistEdit
import co.belvirex.app.wishlists.wishlistSelection.adapters.WishlistSelectionAdapter
import co.belvirex.app.wishlists.wishlistSelection.listeners.WishlistSelectionClickListener
import co.belvirex.datamodel.models.wishlist.Wishlist

class WishlistSelectionFragment : BaseFragmentBinding<FragmentWishlistSelectionBinding>(), WishlistSelectionClickListener {

    /**
     * Created on first use through a ViewModelProvider scoped to this fragment, so the observers
     * and click handlers share one instance.
     */
    private val wishlistSelectionViewModel: WishlistSelectionViewModel by lazy {
        ViewModelProvider(this)[WishlistSelectionViewModel::class.java]
    }

    /**
     * Kept as a fragment field, so it outlives each view; passing this makes the fragment receive
     * the adapter's row clicks.
     */
    private val wishlistSelectionAdapter = WishlistSelectionAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        // The binding must be set before setupObservers and setupViews, because setupViews reads
        // it at once and the observers read it when they fire.
        _binding = FragmentWishlistSelectionBinding.inflate(inflater, container, false)
        setupObservers()
        setupViews()
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_my_wishlists, menu)
        menu.setThemeIconColor()
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Returns true only for the create button, which is handed to the view model; any other item
     * goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.createWishlistBtn -> wishlistSelectionViewModel.onCreateWishlistClicked()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Fetching on every resume refreshes the list after returning from the details or edit screens
     * this fragment navigates to.
     */
    override fun onResume() {
        wishlistSelectionViewModel.fetchWishlists()
        super.onResume()
    }

    /**
     * The adapter outlives the view, so detaching it here keeps the destroyed RecyclerView from
     * staying reachable through the adapter.
     */
    override fun onDestroyView() {
        with(binding) {
            wishlistSelectionRecyclerView.adapter = null
        }
        super.onDestroyView()
    }

    override fun onWishlistClicked(wishlist: Wishlist) {
        wishlistSelectionViewModel.onWishlistClicked(wishlist)
    }

    override fun onItemEditClicked(wishlist: Wishlist) {
        wishlistSelectionViewModel.onEditWishlistClicked(wishlist)
    }

    override fun onItemDeleteClicked(wishlist: Wishlist) {
        wishlistSelectionViewModel.onDeleteWishlistClicked(wishlist)
    }

    private fun setupViews() {
        with(binding) {
            val margin = wishlistSelectionRecyclerView.context.resources.getDimension(R.dimen.wishlist_selection_margin).toInt()
            wishlistSelectionRecyclerView.offsetChildrenVertical(margin)
            wishlistSelectionRecyclerView.adapter = wishlistSelectionAdapter
        }
    }

    private fun setupObservers() {
        with(wishlistSelectionViewModel) {
            setupObserver(progressLiveData to ::progressObserver)
            // Property setter reference: each emitted list is assigned to the adapter's wishlists
            // property.
            setupObserver(userWishlistsLiveData to wishlistSelectionAdapter::wishlists::set)
            setupObserver(wishlistClickedSingleEvent to ::wishlistClickedObserver)
            setupObserver(editWishlistClickedSingleEvent to ::editWishlistClickedObserver)
            setupObserver(deleteWishlistClickedSingleEvent to ::deleteWishlistClickedObserver)

            // The lambda ignores the emitted value and only navigates to the edit screen.
            setupSingleEventObserver(createWishlistClickedSingleEvent to { createWishlistClickedObserver() })
        }
    }

    private fun progressObserver(isLoading: Boolean) {
        with(binding) {
            progressIndicator.setVisible(isLoading)
        }
    }

    private fun wishlistClickedObserver(wishlistPair: Pair<Wishlist, Boolean>) {
        val (wishlist, isDeletable) = wishlistPair
        // The isDeletable flag from the view model is passed on as the destination's deletable
        // argument.
        findNavController().navigate(actionWishlistDetails(wishlist.listId, isDeletable))
    }

    private fun createWishlistClickedObserver() {
        // No id is given, so the edit destination receives a null wishlistId, unlike
        // editWishlistClickedObserver, which passes the list's id.
        findNavController().navigate(actionWishlistEdit())
    }

    private fun editWishlistClickedObserver(wishlist: Wishlist) {
        findNavController().navigate(actionWishlistEdit(wishlist.listId))
    }

    private fun deleteWishlistClickedObserver(wishlist: Wishlist) {
        showDeleteListDialog(wishlist)
    }

    private fun showDeleteListDialog(wishlist: Wishlist) = with(DialogHelper) {
        // Deletion is requested only from the positive button; cancelling, or dismissing the
        // dialog because cancelable is true, leaves the wishlist untouched.
        showAlertDialog(
            context = requireContext(),
            title = getString(co.belvirex.app.R.string.wishlist_delete),
            message = getString(co.belvirex.app.R.string.wishlist_favorite_confirm_delete_message),
            positiveButtonRes = co.belvirex.app.R.string.wishlist_delete_button_text,
            negativeButtonRes = co.belvirex.app.R.string.common_cancel,
            positiveCallBack = { wishlistSelectionViewModel.onConfirmDeleteListClicked(wishlist)},
            cancelable = true
        )
        true
    }
}
