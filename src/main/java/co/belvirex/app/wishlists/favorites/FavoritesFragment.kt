/*
 * Shows the items of one wishlist in a RecyclerView and turns the view model's LiveData and events
 * into view changes, navigation, dialogs and sharing. onCreateView asks the view model to load the
 * wishlist named by the navigation arguments, and onViewCreated then sets up the list, the swipe
 * buttons and the observers. User actions go back to the view model: menu items, swipe buttons,
 * and adapter callbacks through the view model cast to listener interfaces. The activity-owned
 * cart icon is shown and wired in setupToolbar, then hidden and unwired in onDestroyView.
 */
package co.belvirex.app.wishlists.favorites

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView

import co.belvirex.app.R
import co.belvirex.app.modules.base.BaseActivity
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.utils.customviews.CartIconView
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.setMenuItemTextColor
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setThemeIconColor
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.share
import co.belvirex.app.utils.extensions.invisible
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.helpers.DimensionHelper
import co.belvirex.app.utils.helpers.HmacSHA256Helper
import co.belvirex.app.utils.listeners.ScrollBottomListener
import co.belvirex.app.utils.navigation.CartNavigator
import co.belvirex.app.utils.navigation.ProductDetailsNavigator
import co.belvirex.app.utils.pokos.ProductWithVariantId
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.wishlists.databinding.FragmentFavoriteBinding
import co.belvirex.app.wishlists.editFavorite.EditFavoriteItemDialogFragment
import co.belvirex.app.wishlists.favorites.adapters.FavoritesAdapter
import co.belvirex.app.wishlists.favorites.listeners.FavoriteListener
import co.belvirex.app.wishlists.favorites.pokos.WishlistItemUpdatedData
import co.belvirex.app.wishlists.favorites.sealeds.FavoriteItem

import co.belvirex.utilities.customviews.SwipeButton
import co.belvirex.utilities.helpers.SwipeHelper

import com.bumptech.glide.Glide
import com.belvirex.tracker.events.ProductViewSource

class FavoritesFragment : BaseFragmentBinding<FragmentFavoriteBinding>() {

    /**
     * Created on first access, which is the load call in onCreateView.
     */
    internal val viewModel by lazy {
        getViewModel<FavoritesViewModel>()
    }

    /**
     * Built once per fragment instance and kept across view recreation. It uses the same view
     * model cast to both listener interfaces, so a view model that does not implement them throws
     * ClassCastException here.
     */
    private val adapter: FavoritesAdapter by lazy {
        FavoritesAdapter(
            Glide.with(this),
            viewModel as FavoriteListener,
            viewModel as ScrollBottomListener
        )
    }
    /**
     * Supplies wishlistId, which selects the list, and deletable, which decides whether the delete
     * menu item is kept.
     */
    private val args: FavoritesFragmentArgs by navArgs()
    /**
     * Looked up in the activity's layout rather than this fragment's binding. Because lazy caches
     * the result, a null found on first access stays null.
     */
    private val cartIconView: CartIconView? by lazy {
        activity?.findViewById(co.belvirex.app.wishlists.R.id.cartIconView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFavoriteBinding.inflate(inflater, container, false)
        // Starts loading before the observers exist; setupObservers in onViewCreated then receives
        // the results.
        viewModel.getSelectedWishlist(args.wishlistId)
        setupToolbar()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setupObservers()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The edit and delete items only exist when multiple wishlists are supported, so otherwise
        // onOptionsItemSelected never sees their ids.
        if (viewModel.supportsMultipleWishlists) {
            inflater.inflate(co.belvirex.app.wishlists.R.menu.menu_favorite_edit_delete, menu)
            menu.setThemeIconColor()
            // A deletable list keeps the delete item and shows it in red; any other list has the
            // item removed.
            if (args.deletable) {
                menu.findItem(co.belvirex.app.wishlists.R.id.favoriteDeleteList).setMenuItemTextColor(
                    requireContext(),
                    R.color.price_red
                )
            } else {
                menu.removeItem(co.belvirex.app.wishlists.R.id.favoriteDeleteList)
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            co.belvirex.app.wishlists.R.id.favoriteEditName -> {
                startWishlistNamingFragment()
                true
            }
            // showDeleteListDialog returns true, so the click counts as handled.
            co.belvirex.app.wishlists.R.id.favoriteDeleteList -> showDeleteListDialog()
            else -> {
                // Returning false leaves unknown items to other handlers.
                false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from product details, the naming screen or
        // the share sheet.
        viewModel.refreshUIFromWishlistCache()
    }

    override fun onDestroyView() {
        // The icon belongs to the activity and outlives this view. Its click lambda calls
        // requireContext() on this fragment, so the listener is cleared and the icon hidden.
        cartIconView?.let {
            it.invisible()
            it.setOnClickListener(null)
        }
        // The adapter outlives the view through the lazy field, so it is detached here to drop the
        // RecyclerView's link to it.
        binding.favoritesRecyclerView.adapter = null
        super.onDestroyView()
    }

    private fun setupView() {
        binding.favoritesEmptyStateView.context.getString(
            co.belvirex.app.R.string.wishlist_no_items_text
        ).uppercase()
        binding.favoritesEmptyStateView
            .findViewById<TextView>(co.belvirex.app.R.id.noResultsDescriptionLabel)
            .apply {
                // setTextSize(float) takes scaled pixels, so the text becomes 15sp.
                setTextSize(15f)
            }
        binding.favoritesRecyclerView.adapter = adapter
        // Set up after the adapter is attached to the same RecyclerView.
        setupSwipeAction()
    }

    private fun setupToolbar() {
        cartIconView?.let {
            it.visible()
            it.setSafeOnClickListener {
                CartNavigator.openCart(requireContext())
            }
        }
    }

    /**
     * Confirming calls viewModel.onConfirmDeleteListClicked; the fragment then leaves when
     * confirmDeleteWishlistClickedEvent arrives.
     */
    private fun showDeleteListDialog(): Boolean {
        DialogHelper.showAlertDialog(
            requireContext(),
            getString(R.string.wishlist_delete),
            getString(R.string.wishlist_favorite_confirm_delete_message),
            R.string.wishlist_delete_button_text,
            R.string.common_cancel,
            viewModel::onConfirmDeleteListClicked,
            null,
            null,
            true,
        )
        return true
    }

    private fun startWishlistNamingFragment() {
        // Passes the current list id so the naming screen renames this wishlist.
        val directions = FavoritesFragmentDirections.actionWishlistNaming(args.wishlistId)
        findNavController().navigate(directions)
    }

    private fun setupObservers() {
        with(viewModel) {
            setupObserver(favoriteItemsLiveData to ::favoriteItemsObserver)
            setupObserver(showEmptyViewLiveData to ::showEmptyViewObserver)
            setupObserver(progressLiveData to ::progressObserver)
            setupObserver(shareClickSingleEvent to ::buildUrlToShareObserver)
            setupObserver(itemClickSingleEvent to ::itemObserver)
            setupObserver(itemsCountLiveData to ::itemsCountObserver)
            setupObserver(itemDeletedLivedData to ::itemDeletedObserver)
            setupObserver(editItemClickedLiveEvent to ::editItemClickedObserver)
            setupObserver(itemEditedLiveEvent to ::itemEditedObserver)
            // The only event observed with setupSingleEventObserver; its handler takes no value.
            setupSingleEventObserver(confirmDeleteWishlistClickedEvent to ::confirmDeleteWishlistClickedObserver)
            setupObserver(favoriteProductErrorLiveEvent to ::favoriteProductErrorObserver)
            setupObserver(cartItemsCountLiveData to ::cartItemCountObserver)
            setupObserver(selectedWishlistNameLiveData to ::selectedWishlistNameObserver)
        }
    }

    private fun favoriteItemsObserver(items: List<FavoriteItem>) {
        // Replaces the whole list; single rows change through itemDeletedObserver and
        // itemEditedObserver.
        adapter.items = items
    }

    private fun itemObserver(item: ProductWithVariantId) {
        // Opens product details for a result, with the stored variant preselected and the view
        // tagged as coming from the wishlist.
        ProductDetailsNavigator.openProductDetailsForResult(
            activity,
            ProductViewSource.wishlist,
            42,
            item.product,
            item.variantId,
        )
    }

    private fun itemsCountObserver(itemsCount: Int) {
        // Android picks the plural form from the first count and formats it with the second. For
        // example, 1 selects the singular form and 3 the plural one.
        binding.favoriteItemsCount.text = binding.favoriteItemsCount.resources.getQuantityString(
            co.belvirex.app.R.plurals.common_plurals_items_count,
            itemsCount,
            itemsCount
        )
    }

    private fun itemDeletedObserver(position: Int) {
        // Removes only the row at the position the view model reports, instead of rebinding the
        // list.
        adapter.deleteItem(position)
    }

    private fun editItemClickedObserver(wishlistVariant: WishlistItemUpdatedData) {
        EditFavoriteItemDialogFragment.newInstance(
            wishlistVariant.productWithVariantId,
            wishlistVariant.wishlistId
        ) {
            // The dialog's result goes to the view model. The changed row comes back through
            // itemEditedLiveEvent.
            viewModel.onItemEdited(it)
        }.also {
            it.show(childFragmentManager, it.tag)
        }
    }

    private fun confirmDeleteWishlistClickedObserver() {
        navigateBack()
    }

    private fun itemEditedObserver(fields: Pair<Int, FavoriteItem.Item>) {
        // first is the adapter position and second is the replacement item for that row.
        adapter.replaceItem(fields.first, fields.second)
    }

    private fun selectedWishlistNameObserver(wishlistName: String) {
        (activity as? BaseActivity)?.supportActionBar?.title = wishlistName
    }

    private fun cartItemCountObserver(count: Int) {
        cartIconView?.updateProductsCount(count)
    }

    private fun favoriteProductErrorObserver(error: String) {
        // No dialog is shown when the fragment has no activity.
        activity?.let {
            DialogHelper.showErrorDialog(it, error)
        }
    }

    private fun showEmptyViewObserver(isEmpty: Boolean) {
        // Exactly one of the list and the empty state is visible.
        if (isEmpty) {
            binding.favoritesRecyclerView.gone()
            binding.favoritesEmptyStateView.visible()
        } else {
            binding.favoritesRecyclerView.visible()
            binding.favoritesEmptyStateView.gone()
        }
    }

    private fun progressObserver(isLoading: Boolean) {
        // The list is made invisible, so it keeps its space, while the count is removed from
        // layout. Because showEmptyViewObserver also sets the list's visibility, whichever of the
        // two fires last decides it.
        if (isLoading) {
            binding.progressIndicator.visible()
            binding.favoritesRecyclerView.invisible()
            binding.favoriteItemsCount.gone()
        } else {
            binding.progressIndicator.gone()
            binding.favoriteItemsCount.visible()
            binding.favoritesRecyclerView.visible()
        }
    }

    private fun buildUrlToShareObserver(userId: String) {
        // Builds an https link with the path pages/wishlist. It carries cid set to the user id and
        // ctk set to an HMAC-SHA256 of that id from HmacSHA256Helper. Uri.Builder encodes both
        // query values.
        val uriToShare: Uri = Uri.Builder()
            .scheme("https")
            .authority("")
            .appendPath("pages")
            .appendPath("wishlist")
            .appendQueryParameter("cid", userId)
            .appendQueryParameter(
                "ctk",
                HmacSHA256Helper.encode("YOUR_HMAC_KEY", userId)
            )
            .build()

        // The share text is the localized prefix followed by the link.
        shareWishlist(uriToShare.formattedTextToShare())
    }

    private fun setupSwipeAction() {
        // SWIPE_DIMENSION is in dp and is converted to pixels for this device; each swipe button
        // gets this width.
        val buttonWidth = DimensionHelper.convertDpToPixel(SWIPE_DIMENSION, requireContext())

        // An anonymous SwipeHelper bound to this activity and list. Its override supplies the
        // buttons for a swiped row.
        object : SwipeHelper(requireActivity(), binding.favoritesRecyclerView, buttonWidth) {
            override fun instantiateSwipeButton(
                viewHolder: RecyclerView.ViewHolder,
                buffer: MutableList<SwipeButton>
            ) {
                // Buttons are added in this order, trash then edit. Each passes its callback
                // argument on to the view model.
                buffer.add(
                    SwipeButton(
                        requireContext(),
                        R.drawable.ic_trash,
                        R.color.swipe_button_bg
                    ) {
                        viewModel.onRemoveItemClicked(it)
                    }
                )

                buffer.add(
                    SwipeButton(
                        requireContext(),
                        R.drawable.ic_edit_icon,
                        R.color.swipe_button_bg
                    ) {
                        viewModel.onEditItemClicked(it)
                    }
                )
            }
        }
    }

    /**
     * Appends the URI string directly after the formatted text and adds no separator, so any
     * spacing must come from the string resource.
     */
    private fun Uri.formattedTextToShare(): String {
        val fromResourceString = co.belvirex.app.R.string.wishlist_share
        val appName = getString(R.string.app_name)
        // The app name fills the placeholder in the wishlist_share resource.
        return "${ResourceRepository.getString(fromResourceString, appName)}$this"
    }

    private fun shareWishlist(textToShare: String) {
        // Does nothing when the fragment is detached.
        activity?.share(textToShare)
    }

    companion object {
        private const val SWIPE_DIMENSION = 67f
    }
}
