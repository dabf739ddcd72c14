/*
 * Shows a screen that either creates a wishlist or renames an existing one, depending on whether a
 * wishlist id arrives in the navigation arguments. When the view is created, the id goes to the
 * view model's init, the input and toolbar are set up, and then four view model streams are
 * observed. The published name fills the text field, progress toggles the indicator, errors open a
 * dialog, and a completed update closes the screen. The button enables only for text that meets
 * the minimum length and differs from the published name, and each click checks the length again
 * before submitting.
 */
package co.belvirex.app.wishlists.wishlistNaming

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import co.belvirex.app.R
import co.belvirex.app.modules.base.BaseActivity
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.utils.extensions.afterTextChanged
import co.belvirex.app.utils.extensions.hideKeyboard
import co.belvirex.app.utils.extensions.orBlank
import co.belvirex.app.utils.extensions.setThemeIconColor
import co.belvirex.app.utils.extensions.setupClearButtonWithAction
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.wishlists.databinding.FragmentWishlistNamingBinding
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.datamodel.models.wishlist.Wishlist

class WishlistNamingFragment : BaseFragmentBinding<FragmentWishlistNamingBinding>() {

    private val args by navArgs<WishlistNamingFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // binding is read right after _binding is assigned, so inflation must happen here before
        // anything touches the views.
        _binding = FragmentWishlistNamingBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Scoped to this fragment, so the view model survives configuration changes and is created on
     * first access.
     */
    internal val viewModel by lazy { ViewModelProvider(this)[WishlistNamingViewModel::class.java] }

    // An existing wishlist id means the screen renames that list instead of creating a new one
    private val isEditingName by lazy { !args.wishlistId.isNullOrBlank() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The id is handed over before the observers attach, so whatever init publishes is
        // received once observation starts.
        viewModel.init(args.wishlistId)
        setupViews()
        setUpObservers()
    }


    private fun setUpObservers() {
        viewModel.apply {
            setupObserver(this@WishlistNamingFragment, wishlistNameLiveData to ::wishlistNameObserver)
            setupObserver(this@WishlistNamingFragment, wishlistUpdatedLiveData to ::wishlistUpdatedObserver)
            setupObserver(this@WishlistNamingFragment, progressLiveData to ::progressDialogObserver)
            setupObserver(this@WishlistNamingFragment, wishlistNamingErrorLiveEvent to ::wishlistNamingErrorObserver)
        }
    }

    private fun wishlistNameObserver(name: String?) {
        // A null name leaves the field untouched; setting the text triggers afterTextChanged,
        // which disables the button because the text now equals the published name.
        name?.let { binding.listNamingEditText.setText(it) }
    }

    private fun wishlistUpdatedObserver(wishlist: Wishlist) {
        // Any successful update closes the screen; the returned wishlist is not read here.
        navigateBack()
    }

    private fun progressDialogObserver(isLoading: Boolean) = with(binding) {
        progressIndicator.setVisible(isLoading)
    }

    private fun wishlistNamingErrorObserver(error: String) {
        // If the fragment is detached, activity is null and no dialog is shown.
        activity?.let { DialogHelper.showErrorDialog(it, error) }
    }

    private fun setupViews() = with(binding) {
        setupToolbar()
        listNamingEditText.setupClearButtonWithAction(R.drawable.ic_close_dialog_gray)
        listNamingEditText.afterTextChanged {
            // With a minimum of 3 and a published name "Gifts", typing "Gifts" or "Gi" disables
            // the button, while "Gift ideas" enables it.
            updateWishlistNameBtn.isEnabled = it != viewModel.wishlistNameLiveData.value &&
                    it.length >= viewModel.minimumTitleLength
        }
        updateWishlistNameBtn.apply {
            text = if (isEditingName) getString(R.string.wishlist_update_favorite_item_btn_title) else
                getString(R.string.wishlist_create_new_wishlist_title)
            setSafeOnClickListener {
                val wishlistTitle = listNamingEditText.text.orBlank()
                // The click re-checks the length itself instead of trusting the enabled state,
                // since the button's state is only updated after a text change.
                if (wishlistTitle.length < viewModel.minimumTitleLength) {
                    // The minimum is passed twice: once to choose the plural form and once as the
                    // format argument.
                    DialogHelper.showAlertDialog(requireContext(), message = resources.getQuantityString(
                            R.plurals.wishlist_min_title_req_message, viewModel.minimumTitleLength, viewModel.minimumTitleLength
                        )
                    )
                } else {
                    viewModel.submitWishlistName(wishlistTitle.toString())
                    activity?.hideKeyboard()
                }
            }
        }
    }

    private fun FragmentWishlistNamingBinding.setupToolbar() {
        (activity as? BaseActivity)?.supportActionBar?.apply {
            setHomeAsUpIndicator(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_close
                )?.apply {
                    setThemeIconColor()
                })
            title = getString(
                when {
                    isEditingName -> R.string.wishlist_edit_list_name
                    else -> R.string.wishlist_create_new_wishlist_title
                }
            )
        }
    }
}
