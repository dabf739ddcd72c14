/*
 * A bottom sheet where the user picks a wishlist and product options, then saves. Views are wired
 * first, then the LiveData observers. The view model pushes the wishlist list and the options into
 * the adapters, and the spinner's selection feeds back into the view model. One-shot events either
 * open wishlist creation or publish a "success" fragment result and dismiss. The source parameter
 * is read from the fragment arguments after the observers are attached.
 */
package co.belvirex.app.wishlists.wishlistSelectorVariantDialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import co.belvirex.app.modules.base.BaseBottomSheetDialogFragment
import co.belvirex.app.utils.adapters.BaseQuickOpenProductOptionAdapter
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.listeners.SimpleOnItemSelectedListener
import co.belvirex.app.utils.navigation.WishlistNavigator
import co.belvirex.app.utils.pokos.viewobjects.QuickOpenProductOptionViewItem
import co.belvirex.app.wishlists.databinding.DialogWishlistSelectorVariantBinding
import co.belvirex.datamodel.models.pokos.AddToWishlistParameter
import co.belvirex.utilities.annotations.DoNotRename
import com.bumptech.glide.Glide

@DoNotRename
class WishlistSelectorVariantDialog :
    BaseBottomSheetDialogFragment<DialogWishlistSelectorVariantBinding>() {

    /**
     * Created in setupView, which must run before any observer writes to it.
     */
    private lateinit var wishlistSelectorVariantAdapter: WishlistSelectorVariantAdapter

    private val variantViewModel by lazy {
        getViewModel<WishlistSelectorVariantViewModel>()
    }
    private val productOptionAdapter by lazy {
        BaseQuickOpenProductOptionAdapter(variantViewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogWishlistSelectorVariantBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: wishlistItemsObserver assigns to the lateinit adapter, so the adapter has
        // to exist before the observers are registered.
        setupView()
        registerObservers()

        // If the argument is missing, setSource is never called.
        requireArguments().getParcelable<AddToWishlistParameter>("add_to_wishlist_source")?.let {
            variantViewModel.setSource(it)
        }
    }

    override fun onDestroyView() {
        // Both adapters are detached before calling super. This keeps the lazily created
        // productOptionAdapter, which lives as long as the fragment, from staying attached to a
        // destroyed view.
        binding.productOptions.adapter = null
        binding.wishlistSpinner.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        // Runs on every resume, including when returning from the create-wishlist screen, so the
        // list can be reloaded.
        variantViewModel.init()
        super.onResume()
    }

    private fun setupView() {
        wishlistSelectorVariantAdapter = WishlistSelectorVariantAdapter(
            requireContext(),
            Glide.with(requireContext())
        )
        binding.wishlistSpinner.adapter = wishlistSelectorVariantAdapter
        // Picking the create-new row asks the view model to start creation rather than selecting
        // it as a wishlist.
        binding.wishlistSpinner.onItemSelectedListener = SimpleOnItemSelectedListener { position, _ ->
            when (val item = wishlistSelectorVariantAdapter.items[position]) {
                is WishlistSelectorVariantItem.WishlistItem -> variantViewModel.selectWishlist(item.wishlist)
                is WishlistSelectorVariantItem.CreateWishlist -> variantViewModel.createWishlist()
            }
        }

        binding.wishlistSave.setSafeOnClickListener {
            variantViewModel.addToWishlist()
        }

        binding.productOptions.adapter = productOptionAdapter
    }

    private fun registerObservers() {
        setupObserver(variantViewModel.productOptionsLiveData to this::productOptionsObserver)
        setupObserver(variantViewModel.wishlistItemsLiveData to this::wishlistItemsObserver)
        setupSingleEventObserver(variantViewModel.addedToWishlistSingleLiveEvent to this::addedToWishlistObserver)
        setupSingleEventObserver(variantViewModel.createWishlistSingleLiveEvent to this::createWishlistObserver)
    }

    private fun addedToWishlistObserver() {
        // The bundle is empty, so listeners only learn that the add succeeded, under the "success"
        // key.
        setFragmentResult("success", Bundle())
        dismiss()
    }

    private fun createWishlistObserver() {
        WishlistNavigator.openCreateWishlistActivity(requireContext())
    }

    private fun wishlistItemsObserver(items: List<WishlistSelectorVariantItem>?) {
        wishlistSelectorVariantAdapter.items = items.orEmpty()
        // Selects the first wishlist marked selected. A null list falls back to position 0.
        binding.wishlistSpinner.setSelection(items?.indexOfFirst { it is WishlistSelectorVariantItem.WishlistItem && it.selected } ?: 0)
    }

    private fun productOptionsObserver(options: List<QuickOpenProductOptionViewItem>) {
        productOptionAdapter.setProductOptions(options)
    }
}
