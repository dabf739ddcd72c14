/*
 * Shows a bottom sheet where the user picks a wishlist for the add-to-wishlist parameter passed in
 * the arguments. Once the view is created, the adapter and observers are set up and the view model
 * receives that parameter, and every resume reloads the list. Row clicks go to the view model. Its
 * list LiveData fills the adapter, and its single events either report success to the caller and
 * close the sheet or open the create-wishlist screen.
 */
package co.belvirex.app.wishlists.wishlistSelectorDialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.modules.base.BaseBottomSheetDialogFragment
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.navigation.WishlistNavigator
import co.belvirex.app.wishlists.databinding.DialogWishlistSelectorBinding
import co.belvirex.datamodel.models.pokos.AddToWishlistParameter
import co.belvirex.utilities.annotations.DoNotRename
import com.bumptech.glide.Glide

@DoNotRename
class WishlistSelectorDialog : BaseBottomSheetDialogFragment<DialogWishlistSelectorBinding>() {

    private val viewModel by lazy {
        ViewModelProvider(this).get(WishlistSelectorViewModel::class.java)
    }

    private lateinit var wishlistSelectorAdapter: WishlistSelectorAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = DialogWishlistSelectorBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
        registerObservers()
        // If the argument is missing, init is not called, but onResume still calls load.
        requireArguments().getParcelable<AddToWishlistParameter>("add_to_wishlist_source")?.let {
            viewModel.init(it)
        }
    }

    override fun onDestroyView() {
        // Detach the adapter from the list before the view goes away.
        binding.wsdRecyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        // Loading on every resume fetches the list again when the user returns, for example from
        // the create-wishlist screen.
        viewModel.load()
        super.onResume()
    }

    private fun setupView() {
        // Glide.with(this) ties the rows' image requests to this fragment's lifecycle.
        wishlistSelectorAdapter = WishlistSelectorAdapter(Glide.with(this)) {
            onWishlistItemClick(it)
        }
        binding.wsdRecyclerView.adapter = wishlistSelectorAdapter
        binding.wsdClose.setOnClickListener { dismiss() }
    }

    private fun onWishlistItemClick(wishlistSelectorItem: WishlistSelectorItem) {
        // The when covers both sealed subtypes: an existing wishlist is selected, and the create
        // entry asks the view model to start creation.
        when (wishlistSelectorItem) {
            is WishlistSelectorItem.WishlistItem -> viewModel.selectWishlist(wishlistSelectorItem.wishlist)
            is WishlistSelectorItem.CreateWishlist -> viewModel.createWishlist()
        }
    }

    private fun registerObservers() {
        with(viewModel) {
            this@WishlistSelectorDialog.setupObserver(
                wishlistItemsLiveData to ::wishlistItemsObserver
            )

            this@WishlistSelectorDialog.setupSingleEventObserver(
                addedToWishlistSingleLiveEvent to ::addedToWishlistObserver
            )

            this@WishlistSelectorDialog.setupSingleEventObserver(
                createWishlistSingleLiveEvent to ::createWishlistObserver
            )
        }
    }

    private fun wishlistItemsObserver(wishlists: List<WishlistSelectorItem>?) {
        // A null list is ignored, so the rows already shown stay in place.
        wishlists?.let {
            wishlistSelectorAdapter.submitList(it)
        }
    }

    private fun addedToWishlistObserver() {
        // An empty bundle under the "success" key lets a listener registered for that key react
        // before the sheet closes.
        setFragmentResult("success", Bundle())
        dismiss()
    }

    private fun createWishlistObserver() {
        WishlistNavigator.openCreateWishlistActivity(requireContext())
    }

}
