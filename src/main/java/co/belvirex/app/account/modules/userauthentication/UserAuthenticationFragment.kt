/*
 * Hosts either a sign-up form or a login form as a child fragment and swaps between them when the
 * activity-scoped AccountViewModel says which one to show. The host activity is reached through
 * AccountListener, set in onAttach. The view model is obtained in onViewCreated, then told the
 * starting form, and only after that are the click listeners and observers attached. Observed
 * events drive the loading overlay, the error and email-sent alerts, the logo, the swap controls
 * and the forgot-password dialog. The binding of that dialog is kept so its keyboard can be closed
 * on pause.
 */
package co.belvirex.app.account.modules.userauthentication

import android.content.Context
import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.R
import co.belvirex.app.account.databinding.FragmentUserAuthenticationBinding
import co.belvirex.app.account.modules.AccountViewModel
import co.belvirex.app.account.utils.poko.AuthenticationDialogData
import co.belvirex.app.account.utils.poko.ForgotPasswordDialogData
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.hideKeyboard
import co.belvirex.app.utils.extensions.isVisible
import co.belvirex.app.utils.extensions.setUrlWithOwner
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.listeners.AccountListener
import co.belvirex.commonui.databinding.DialogInputBinding
import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.AccountCreateSource

class UserAuthenticationFragment :
    BaseFragmentBinding<FragmentUserAuthenticationBinding>() {

    /**
     * Scoped to the activity, so every fragment of the same activity that asks the provider shares
     * it; stays null when the host is not an AppCompatActivity, and then every ?. call on it does
     * nothing.
     */
    private var viewModel: AccountViewModel? = null
    /**
     * Null when the host does not implement AccountListener, in which case the
     * onShowSignUp/onShowLogin notices are dropped.
     */
    private var listener: AccountListener? = null
    /**
     * Set only while a forgot-password dialog has been built; released in onDestroyView.
     */
    private var inputDialogBinding: DialogInputBinding? = null

    companion object {
        /**
         * A null isSignUp writes no key at all, leaving the choice to processArguments' fallback.
         */
        fun newInstance(
            source: AccountCreateSource?,
            sourceProduct: Storefront.Product? = null,
            isSignUp: Boolean? = null,
        ): UserAuthenticationFragment {
            return UserAuthenticationFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("source", source)
                    putSerializable("product", sourceProduct)
                    isSignUp?.let { putBoolean("isSignUp", it) }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUserAuthenticationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before processArguments and setupObservers, both of which read viewModel.
        viewModel = if (activity is AppCompatActivity) {
            ViewModelProvider(activity as AppCompatActivity)[AccountViewModel::class.java]
        } else {
            null
        }

        processArguments(savedInstanceState)
        setupListeners()
        setupObservers()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The safe cast means a host without the interface yields null instead of a
        // ClassCastException.
        listener = context as? AccountListener
    }

    override fun onDestroyView() {
        // The keyboard is closed and the dialog binding dropped before the base class tears the
        // view down.
        activity?.hideKeyboard()
        inputDialogBinding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        dismissDialogKeyboard()
    }

    private fun processArguments(savedInstanceState: Bundle?) {
        // getBoolean on a missing key returns false, so an absent "isSignUp" reaches the view
        // model as false, not null; only a missing arguments bundle yields null. A recreated
        // screen keeps the form the shopper last chose.
        val isSignUp = savedInstanceState?.let { viewModel?.isSignUpLiveData?.value } ?: arguments?.getBoolean("isSignUp")

        viewModel?.onUserAuthenticationCreated(isSignUp)
    }

    private fun setupFragments(isSignUp: Boolean) {
        // A form restored with the screen stays when it is the chosen one, so what was typed is kept.
        val current = childFragmentManager.findFragmentById(co.belvirex.app.account.R.id.containerView)
        // Example: the container holds a LoginFragment and isSignUp is true, so false == true
        // fails and the form is replaced; with the same form, only the texts are refreshed.
        if (current != null && (current is SignUpFragment) == isSignUp) return setupCurrentFragmentTexts(isSignUp)
        val fragment = if (isSignUp) {
            val selectedProduct = arguments?.getSerializable("product") as? Storefront.Product
            val source = arguments?.getSerializable("source") as? AccountCreateSource

            SignUpFragment.newInstance(selectedProduct, source)
        } else {
            LoginFragment()
        }

        // runOnCommit cannot be combined with addToBackStack, so this swap is not added to the
        // back stack; the listener hears about it only after the transaction has been applied.
        childFragmentManager.beginTransaction()
            .replace(co.belvirex.app.account.R.id.containerView, fragment)
            .runOnCommit {
                if (isSignUp) {
                    listener?.onShowSignUp()
                } else {
                    listener?.onShowLogin()
                }
            }
            .commit()

        // Texts change at once rather than waiting for the commit callback.
        setupCurrentFragmentTexts(isSignUp)
    }

    /**
     * Each form offers a link to the other one; only the login form shows the change-password
     * link.
     */
    private fun setupCurrentFragmentTexts(isSignUp: Boolean) {
        if (isSignUp) {
            binding.fragmentSwapHintTextView.text = getString(R.string.account_existing)
            binding.fragmentSwapActionTextView.text = getFormattedText(R.string.common_underlined_sign_in)
            binding.textViewChangePassword.gone()
        } else {
            binding.fragmentSwapHintTextView.text = getString(R.string.account_does_not_exist)
            binding.fragmentSwapActionTextView.text = getFormattedText(R.string.account_create_account_underlined)
            binding.textViewChangePassword.visible()
        }
    }

    private fun getFormattedText(resourceString: Int): Spanned {
        // Legacy mode parses the resource as HTML, so its markup is rendered as styling instead of
        // shown as text.
        return HtmlCompat.fromHtml(getString(resourceString), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    private fun setupObservers() {
        viewModel?.run {
            setupObserver(loadingLiveData to ::showLoadingDialog)
            // Each new value of isSignUpLiveData runs setupFragments, which is how both the first
            // form and every later swap get shown.
            setupObserver(isSignUpLiveData to ::setupFragments)
            setupObserver(errorLiveData to ::errorHandler)
            setupObserver(appLogoLiveData to ::setupAppLogo)
            // Email-sent notices carry AuthenticationDialogData, so they reuse the error alert.
            setupObserver(emailSentDialogLiveEvent to ::errorHandler)
            // A setter reference on the group's isVisible, so each emitted Boolean shows or hides
            // the swap controls.
            setupObserver(showSwapActionViewLiveEvent to binding.swapGroup::isVisible::set)
            setupObserver(showForgotPasswordSingleEvent to ::showForgotPasswordDialog)
        }
    }

    private fun setupListeners() {
        binding.fragmentSwapActionTextView.setOnClickListener {
            // Only asks the view model; the actual swap happens when isSignUpLiveData changes.
            viewModel?.onSwapClicked()
        }

        binding.textViewChangePassword.setOnClickListener {
            viewModel?.onForgotPasswordClicked()
        }
    }

    private fun showForgotPasswordDialog(dialogData: ForgotPasswordDialogData) {
        activity?.let {
            // The email passed to the view model's action is the first value of the pair the
            // dialog returns.
            inputDialogBinding = DialogHelper.inputDialog(
                context = it,
                title = dialogData.message,
                actionText = dialogData.positiveMessage,
                backgroundUrl = dialogData.backgroundUrl,
                placeholderDrawable = dialogData.placeholderDrawable,
                placeholderText = dialogData.placeholderText,
                isHasCenteredText = dialogData.hasCenteredText,
                positiveAction = { email -> dialogData.positiveAction.invoke(email.first) })
        }
    }

    private fun errorHandler(dialogData: AuthenticationDialogData) {
        // GeneralDialogData carries a string resource id for its message, while ApiErrorDialogData
        // already holds the text.
        when (dialogData) {
            is AuthenticationDialogData.GeneralDialogData -> {
                showErrorDialog(dialogData.title, getString(dialogData.message))
            }
            is AuthenticationDialogData.ApiErrorDialogData -> {
                dialogData.run {
                    showErrorDialog(title, message)
                }
            }
        }
    }

    private fun showErrorDialog(titleRes: Int, message: String) {
        activity?.let {
            DialogHelper.showAlertDialog(it, getString(titleRes), message)
        }
    }

    private fun showLoadingDialog(show: Boolean) {
        // FLAG_NOT_TOUCHABLE on the activity window blocks all touches while the progress bar
        // shows; hiding it clears the flag.
        if (show) {
            binding.progressBar.visible()
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.gone()
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    private fun setupAppLogo(logoUrl: String) {
        binding.logoImageView.setUrlWithOwner(this, logoUrl, null)
    }

    private fun dismissDialogKeyboard() {
        inputDialogBinding?.run {
            // The keyboard is hidden only when the dialog's input holds focus.
            if (input.hasFocus()) {
                input.hideKeyboard()
            }
        }
    }
}
