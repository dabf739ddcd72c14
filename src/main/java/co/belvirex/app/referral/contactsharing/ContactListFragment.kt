/*
 * Shows a selectable contact list backed by ContactListViewModel and launches the SMS intents that
 * view model emits. onCreateView inflates the binding, subscribes to the view model's live data,
 * copies the ReferralOffer argument into it and wires the send button to start the SMS queue. Each
 * launch is reported back as a success or a failure. Selection taps arrive through the
 * ContactListener callbacks and are forwarded unchanged. Errors and completion appear as alert
 * dialogs.
 */
package co.belvirex.app.referral.contactsharing

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import co.belvirex.app.R
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.referral.data.models.Contact
import co.belvirex.app.referral.databinding.FragmentContactListBinding
import co.belvirex.app.utils.extensions.setIsVisible
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.utilities.Logger

class ContactListFragment : BaseFragmentBinding<FragmentContactListBinding>(), ContactListener {

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, not its activity, and the
     * lazy delegate creates it on first use.
     */
    private val viewModel: ContactListViewModel by lazy {
        ViewModelProvider(this).get(ContactListViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentContactListBinding.inflate(inflater, container, false)

        setupObservers()
        receiveReferralOffer()

        binding.contactListSend.setSafeOnClickListener { viewModel.startSmsQueue() }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Resume is forwarded every time the screen returns, including after the SMS app launched
        // by sendSmsObserver is closed.
        viewModel.onResume()
    }

    private fun setupObservers() = with(viewModel) {
        setupObserver(loadingLiveData to ::loadingObserver)
        setupObserver(contactListLiveData to ::contactsObserver)
        setupObserver(selectedContactsLiveData to ::selectedContactsObserver)
        setupObserver(sendSmsLiveEvent to ::sendSmsObserver)
        setupObserver(errorMessageLiveData to ::contactSharingErrorObserver)
        setupSingleEventObserver(showSuccessLiveEvent to ::contactSharingSuccessObserver)
    }

    private fun loadingObserver(isVisible: Boolean) {
        binding.contactListProgressbar.setIsVisible(isVisible)
    }

    private fun contactsObserver(contacts: List<ContactListItem>) {
        // Each emission builds a fresh adapter with this fragment as listener, so contact taps
        // come back to onContactSelected and onContactDeselected.
        val adapter = ContactListAdapter(contactListener = this)
        adapter.submitList(contacts)

        with(binding.contactListView) {
            this.adapter = adapter
            this.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
    }

    private fun selectedContactsObserver(selectedContactsList: Set<Contact>) {
        val selectedContactsCount = selectedContactsList.count()

        // The count serves both to pick the plural form and as the format argument. With 3
        // selected, the quantity-3 form shows 3. With 0, the button is hidden by the line below.
        val sendContactsText = resources.getQuantityString(
            R.plurals.contact_sharing_contact_quantity,
            selectedContactsCount,
            selectedContactsCount
        )

        binding.contactListSend.apply {
            setIsVisible(selectedContactsCount > 0)
            text = sendContactsText
        }
    }

    private fun sendSmsObserver(intent: Intent) {
        try {
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // intent, so success is reported only after the launch returns.
            startActivity(intent)
            viewModel.onSmsLaunchSuccess()
        } catch (e: ActivityNotFoundException) {
            Logger.logError(Logger.getTAG(this), "No SMS handling app found")
            activity?.let {
                Toast.makeText(
                    it,
                    getString(R.string.contact_sharing_exception_opening_sms_app),
                    Toast.LENGTH_SHORT,
                ).show()
            }
            // Failure is reported even when no toast could be shown because the fragment had no
            // activity.
            viewModel.onSmsLaunchFailure()
        }
    }

    private fun contactSharingErrorObserver(message: String) {
        // When the fragment is not attached, the dialog is skipped and the message is dropped.
        activity?.let {
            DialogHelper.showAlertDialog(
                context = it,
                title = getString(R.string.contact_sharing_exception_code_unavailable),
                message = message,
            )
        }
    }

    private fun contactSharingSuccessObserver() {
        activity?.let {
            DialogHelper.showAlertDialog(
                context = it,
                title = getString(R.string.contact_sharing_messages_sent_title),
                message = getString(R.string.contact_sharing_messages_sent_body)
            )
        }
    }

    private fun receiveReferralOffer() {
        // With no arguments bundle the offer is left unset and only a debug line is logged. A
        // bundle without the key gives a null offer through fromBundle.
        arguments?.let { bundle ->
            ContactListFragmentArgs.fromBundle(bundle)
                .let { viewModel.referralOffer = it.referralOffer }
        } ?: Logger.logDebug(Logger.getTAG(this), "ContactListFragment did not receive traveler information: ReferralOffer")
    }

    override fun onContactSelected(contact: Contact) {
        viewModel.onContactSelected(contact)
    }

    override fun onContactDeselected(contact: Contact) {
        viewModel.onContactDeselected(contact)
    }
}
