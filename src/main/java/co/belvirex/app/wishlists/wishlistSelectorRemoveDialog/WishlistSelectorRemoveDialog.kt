/*
 * Bottom-sheet dialog that lists wishlists and removes from the one the user taps. The view model
 * is set up from the fragment argument and reloads on every resume. Its list feeds the adapter, a
 * successful removal sets the "success" fragment result and closes the sheet, and an error shows a
 * snackbar and closes it.
 */
package co.belvirex.app.wishlists.wishlistSelectorRemoveDialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.modules.base.BaseBottomSheetDialogFragment
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.showErrorSnackbar
import co.belvirex.app.utils.pokos.BelvirexError
import co.belvirex.app.wishlists.databinding.DialogWishlistRemoveSelectorBinding
import co.belvirex.datamodel.models.pokos.RemoveFromWishlistParameter
import co.belvirex.utilities.annotations.DoNotRename
import com.bumptech.glide.Glide

@DoNotRename
class WishlistSelectorRemoveDialog : BaseBottomSheetDialogFragment<DialogWishlistRemoveSelectorBinding>() {

    private lateinit var wishlistSelectorAdapter: WishlistSelectorRemoveAdapter

    /**
     * Built on first access through the delegate below and scoped to this fragment, so a recreated
     * view reuses it.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this)[WishlistSelectorRemoveViewModel::class.java]
    }

    @Suppress("Detekt.NullableToStringCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DialogWishlistRemoveSelectorBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before observers are registered, since the list observer calls
        // submitList on the lateinit adapter; init runs last and is skipped when the argument is
        // missing.
        setupView()
        registerObservers()
        requireArguments().getParcelable<RemoveFromWishlistParameter>("remove_from_wishlist_source")?.let {
            viewModel.init(it)
        }
    }

    override fun onDestroyView() {
        // Detaching the adapter keeps the destroyed RecyclerView from holding it, with its Glide
        // manager and fragment-bound click lambda.
        binding.wsdRecyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        // Runs after onViewCreated, so init has already run; the list reloads each time the dialog
        // resumes.
        viewModel.load()
        super.onResume()
    }

    private fun setupView() {
        wishlistSelectorAdapter = WishlistSelectorRemoveAdapter(
            glideManager = Glide.with(this),
            onItemSelected = { onWishlistItemClick(it) }
        )

        binding.wsdRecyclerView.adapter = wishlistSelectorAdapter

        binding.wsdClose.setOnClickListener {
            dismiss()
        }
    }

    private fun onWishlistItemClick(wishlistSelectorItem: WishlistSelectorRemoveItem) {
        viewModel.removeFromWishlist(wishlistSelectorItem.wishlist)
    }

    private fun registerObservers() {
        viewModel.run {
            setupObserver(wishlistItemsLiveData to ::wishlistItemsObserver)
            setupObserver(errorLiveEvent to ::errorObserver)
            setupSingleEventObserver(removedFromWishlistSingleLiveEvent to ::removedFromWishlistObserver)
        }
    }

    private fun wishlistItemsObserver(wishlistItems: List<WishlistSelectorRemoveItem>?) {
        wishlistItems?.let {
            wishlistSelectorAdapter.submitList(it)
        }
    }

    private fun removedFromWishlistObserver() {
        // The result is set before dismissing so listeners on the "success" key are notified; the
        // bundle is empty.
        setFragmentResult("success", Bundle())
        dismiss()
    }

    private fun errorObserver(error: String) {
        requireActivity().showErrorSnackbar(BelvirexError(error))
        dismiss()
    }

    private val viewModel: WishlistSelectorRemoveViewModel by viewModelLazy
}
