/*
 * Shows a referral offer and lets the user share it either by picking from their contacts or
 * through the system share sheet. The activity-scoped ReferralViewModel feeds loading, offer and
 * error LiveData. The offer observer stores the offer in a field and binds the image, the text and
 * both buttons. Signed-in users go straight to the contacts-permission flow or the share chooser.
 * Other users first see an email dialog whose send button asks the view model to fetch an offer
 * and then runs a continuation. The permission launcher's callback reads the stored offer field,
 * so it uses whatever offer the observer last delivered.
 */
package co.belvirex.app.referral.contactsharing

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.referral.ReferralNavigator
import co.belvirex.app.referral.ReferralViewModel
import co.belvirex.app.referral.data.models.ReferralOffer
import co.belvirex.app.referral.databinding.DialogContactSharingEmailBinding
import co.belvirex.app.referral.databinding.FragmentContactSharingBinding
import co.belvirex.app.utils.extensions.setImage
import co.belvirex.app.utils.extensions.setIsVisible
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.showErrorSnackbar
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.navigation.UserAuthenticationNavigator
import co.belvirex.app.utils.pokos.BelvirexError
import com.bumptech.glide.Glide
import com.belvirex.tracker.events.AccountCreateSource

class ContactSharingFragment : BaseFragmentBinding<FragmentContactSharingBinding>() {

    companion object {
        private const val INTENT_TYPE = "text/plain"
    }

    /**
     * Scoped to the host activity, so this fragment shares offer, loading and error state with
     * anything else using that activity's ReferralViewModel; created on first access in
     * setupObservers.
     */
    private val viewModel: ReferralViewModel by lazy {
        ViewModelProvider(activity as AppCompatActivity).get(ReferralViewModel::class.java)
    }
    /**
     * Kept so the dialog's own buttons can dismiss it.
     */
    private var emailCollectionDialog: androidx.appcompat.app.AlertDialog? = null

    // Register the permissions callback, which handles the user's response to the system permissions dialog.
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                // Uses the offer field set by referralOfferObserver, not the offer that was
                // current when the request was launched.
                navigateToContactListFragment(offer)
            } else {
                // On denial the rationale dialog lets the user ask again or fall back to a text
                // share.
                showRequestRationaleDialog(offer)
            }
        }
    /**
     * Null until the first offer emission, and set to null again if the LiveData emits null.
     */
    private var offer: ReferralOffer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentContactSharingBinding.inflate(inflater, container, false)
        // Observers are registered on every view creation, after the binding exists, because each
        // observer touches binding views.
        setupObservers()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only clears the reference; a dialog still on screen is not dismissed here.
        emailCollectionDialog = null
    }

    private fun setupObservers() {
        setupObserver(viewModel.loadingLiveData to ::loadingObserver)
        setupObserver(viewModel.referralOfferLiveData to ::referralOfferObserver)
        setupObserver(viewModel.errorLiveData to ::contactSharingErrorObserver)
    }

    private fun loadingObserver(isLoading: Boolean) {
        // The whole content container is hidden while loading is true and shown again once it
        // turns false.
        binding.contactSharingContainer.setIsVisible(!isLoading)
    }

    private fun referralOfferObserver(referralOffer: ReferralOffer?) {
        offer = referralOffer
        configureUI(referralOffer)
    }

    private fun contactSharingErrorObserver(error: BelvirexError) {
        activity?.showErrorSnackbar(error)
    }

    /**
     * Both click listeners capture this referralOffer, so each new offer emission rebinds them
     * with the newer offer.
     */
    private fun configureUI(referralOffer: ReferralOffer?) = with(binding) {
        val offerDetails = referralOffer?.offerDetails
        contactSharingImage.setImage(
            Glide.with(contactSharingImage),
            url = offerDetails?.customImage,
            placeholder = co.belvirex.app.referral.R.drawable.placeholder_referral
        )
        contactSharingDescription.text = offerDetails?.onboardingText
        contactSharingContacts.setSafeOnClickListener {
            shareToContacts(referralOffer)
        }
        contactSharingInvite.setSafeOnClickListener {
            shareInvite(referralOffer)
        }
    }

    private fun shareToContacts(referralOffer: ReferralOffer?) {
        if (viewModel.isUserSignedIn()) {
            when {
                // The first matching branch wins. If the permission is already granted, the app
                // navigates directly. If the system suggests a rationale, one is explained first.
                // Otherwise the permission prompt is launched.
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED -> {
                    navigateToContactListFragment(referralOffer)
                }

                shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS) -> {
                    showRequestRationaleDialog(referralOffer)
                }

                else -> {
                    requestPermissionLauncher.launch(Manifest.permission.READ_CONTACTS)
                }
            }
        } else {
            // The offer handed to this lambda is not used. After the permission result, the
            // launcher callback navigates with the offer field instead.
            showCollectEmailDialog { offer ->
                requestPermissionLauncher.launch(Manifest.permission.READ_CONTACTS)
            }
        }
    }

    private fun shareInvite(referralOffer: ReferralOffer?) {
        if (viewModel.isUserSignedIn()) {
            // The chooser is started on the activity with request code 44, so any result is
            // delivered to the activity rather than to this fragment.
            activity?.startActivityForResult(shareIntent(referralOffer), 44)
        } else {
            // Here the share text is built from the offer that fetchReferralOffer passes to the
            // continuation.
            showCollectEmailDialog { offer ->
                activity?.startActivity(shareIntent(offer))

            }
        }
    }

    private fun shareIntent(referralOffer: ReferralOffer?): Intent {
        val offerDetails = referralOffer?.offerDetails
        // The message and the link are joined by one space. For example, message "Join" with a
        // null link gives "Join " with a trailing space.
        val text = "${offerDetails?.shareMessage} ${referralOffer?.referralLink.orEmpty()}"
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = INTENT_TYPE
            putExtra(Intent.EXTRA_TITLE, offerDetails?.shareIntent)
            putExtra(Intent.EXTRA_TEXT, text)
        }
        // Wraps the send intent in a chooser with no title, so the system picks the heading.
        return Intent.createChooser(intent, null)
    }

    private fun navigateToContactListFragment(referralOffer: ReferralOffer?) {
        ReferralNavigator.navigateToContactListFragment(findNavController(), referralOffer)
    }

    private fun showCollectEmailDialog(onContinueClicked: (ReferralOffer) -> Unit) {
        activity?.let { activity ->
            val builder = AlertDialog.Builder(activity)
            val dialogBinding =
                DialogContactSharingEmailBinding.inflate(activity.layoutInflater)
            builder.setView(dialogBinding.root)
            dialogBinding.contactSharingDialogSendEmailButton.setSafeOnClickListener {
                // The typed text is sent as-is, including an empty string.
                val email = dialogBinding.contactSharingDialogEmailInput.text.toString()
                // The continuation is handed to the view model, which decides when to call it with
                // the fetched offer. The dialog is dismissed right away, without waiting for the
                // fetch.
                viewModel.fetchReferralOffer(email, onContinueClicked)
                emailCollectionDialog?.dismiss()
            }
            dialogBinding.contactSharingDialogClose.setSafeOnClickListener {
                emailCollectionDialog?.dismiss()
            }
            dialogBinding.contactSharingDialogSignInButton.setSafeOnClickListener {
                // Opens login on the activity for a result, using the same request code 44 as the
                // signed-in share path.
                UserAuthenticationNavigator.openLoginForResult(
                    requireActivity(),
                    44,
                    AccountCreateSource.contact_sharing_page
                )
                emailCollectionDialog?.dismiss()
            }

            builder.setCancelable(true)
            builder.create()

            // show() builds and displays the dialog; the returned instance is what the button
            // handlers dismiss.
            emailCollectionDialog = builder.show()
        }
    }

    private fun showRequestRationaleDialog(referralOffer: ReferralOffer?) {
        // The positive action asks for READ_CONTACTS again, the neutral action falls back to the
        // share chooser path, and the negative (cancel) button only closes the dialog.
        activity?.let { activity ->
            DialogHelper.showAlertDialog(
                activity,
                title = getString(co.belvirex.app.R.string.contact_sharing_cta_contacts),
                body = getString(co.belvirex.app.R.string.contact_sharing_permission_denied),
                negativeTextRes = android.R.string.cancel,
                positiveAction = {
                    requestPermissionLauncher.launch(Manifest.permission.READ_CONTACTS)
                },
                neutralAction = {
                    shareInvite(referralOffer)
                }
            )
        }
    }
}
