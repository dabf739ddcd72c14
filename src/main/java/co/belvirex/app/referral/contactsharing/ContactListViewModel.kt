/*
 * Loads contacts that have a phone number into a list of rows grouped by letter, tracks which ones
 * the user selects, and texts the referral to them one at a time. startSmsQueue queues the
 * selection and emits an SMS intent for the first contact. The screen then calls
 * onSmsLaunchSuccess or onSmsLaunchFailure. Each later onResume emits the next intent, or one
 * success event once the queue is empty.
 */
package co.belvirex.app.referral.contactsharing

import android.content.Intent
import android.net.Uri

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import co.belvirex.app.R
import co.belvirex.app.modules.base.BaseViewModel
import co.belvirex.app.referral.data.ContactsRepository
import co.belvirex.app.referral.data.ContactsRepositoryInterface
import co.belvirex.app.referral.data.models.Contact
import co.belvirex.app.referral.data.models.ReferralOffer
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger

import kotlinx.coroutines.launch

class ContactListViewModel(
    private var logger: LogInterface = Logger,
    private val contactsRepository: ContactsRepositoryInterface = ContactsRepository(),
    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository
) : BaseViewModel() {

    var referralOffer: ReferralOffer? = null
    /**
     * The same set instance is posted on every change, so observers always receive this object,
     * not a snapshot.
     */
    private var selectedContacts: MutableSet<Contact> = mutableSetOf()
    val contactListLiveData = MutableLiveData<List<ContactListItem>>()
    val selectedContactsLiveData = MutableLiveData(selectedContacts)
    val errorMessageLiveData = SingleLiveEvent<String>()
    val sendSmsLiveEvent = SingleLiveEvent<Intent>()
    val showSuccessLiveEvent = SingleLiveEvent<Unit>()

    // Contacts still waiting for their SMS, sent one at a time.
    private var messageQueue: MutableList<Contact> = mutableListOf()
    /**
     * Set by startSmsQueue so that onResume reports success only after a queue has run, not on
     * every ordinary resume.
     */
    private var hasSmsQueueStarted = false

    init {
        showLoading()
        viewModelScope.launch {
            try {
                fetchContacts()
            } catch (e: Exception) {
                errorMessageLiveData.postValue(e.message)
            }
            hideLoading()
        }
    }

    @VisibleForTesting
    internal suspend fun fetchContacts() {
        // Any failure here, including while building rows, is logged and replaced by a
        // fetch-failure exception with a localized message, which init posts as the error event.
        try {
            val list = contactsRepository.fetchContacts().filter { isValidContact(it) }
            contactListLiveData.postValue(buildContactList(list))
        } catch (e: Exception) {
            logger.logError(Logger.getTAG(this), e.message, e)
            throw AsyncException.FetchFailedException(
                resourceRepository.getString(
                    R.string.contact_sharing_exception_fetch_contacts
                )
            )
        }
    }

    private fun isValidContact(contact: Contact): Boolean {
        return contact.phoneNumbers.isNotEmpty()
    }

    /**
     * A header is added whenever a contact's first character differs from the previous contact's.
     * So Amy, Ann, Bob gives A, Amy, Ann, B, Bob, but Amy, Bob, Ann gives a second A header. A
     * contact with an empty name makes first() throw.
     */
    private fun buildContactList(contacts: List<Contact>): List<ContactListItem> {
        val list = mutableListOf<ContactListItem>()
        var lastInitial = ""
        contacts.forEach { contact ->
            val firstLetter = contact.name.first().toString()
            if (lastInitial.isNotEmpty() && firstLetter == lastInitial) {
                list.add(ContactListItem.ContactItem(contact))
            } else {
                list.add(ContactListItem.HeaderItem(firstLetter))
                list.add(ContactListItem.ContactItem(contact))
            }
            lastInitial = firstLetter
        }
        return list
    }

    fun onContactSelected(contact: Contact) {
        selectedContacts.add(contact)
        selectedContactsLiveData.postValue(selectedContacts)
    }

    fun onContactDeselected(contact: Contact) {
        selectedContacts.remove(contact)
        selectedContactsLiveData.postValue(selectedContacts)
    }

    fun onResume() {
        // onSmsLaunchSuccess has already removed the contact just messaged, so the head is the
        // next recipient.
        if (messageQueue.isNotEmpty()) {
            createSmsIntent(messageQueue.first())
        } else if (messageQueue.isEmpty() && hasSmsQueueStarted) {
            // Clearing the flag makes the success event fire once per queue.
            hasSmsQueueStarted = false
            showSuccessLiveEvent.postCall()
        }
    }

    fun startSmsQueue() {
        hasSmsQueueStarted = true
        selectedContacts.forEach { contact ->
            messageQueue.add(contact)
        }
        // At least one contact must be selected, since first() throws on an empty queue.
        createSmsIntent(messageQueue.first())
    }

    private fun createSmsIntent(contact: Contact) {
        val message =
            "${referralOffer?.offerDetails?.shareMessage} ${referralOffer?.referralLink}"
        // first() cannot fail here, because isValidContact kept only contacts with a phone number.
        // Only the first number is messaged.
        val phoneNumber = "$SMS_DATA${contact.phoneNumbers.first()}"
        sendSmsLiveEvent.postValue(
            Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse(phoneNumber)
                putExtra(SMS_EXTRA_BODY, message)
            }
        )
    }

    fun onSmsLaunchSuccess() {
        // Drops the contact whose intent just launched, so the next onResume targets the following
        // one.
        messageQueue.removeAt(0)
    }

    fun onSmsLaunchFailure() {
        messageQueue.clear()
    }

    companion object {
        private const val SMS_DATA = "smsto:"
        private const val SMS_EXTRA_BODY = "sms_body"
    }
}
