/*
 * Holds the state for the notes screen and saves the note through the checkout repository. init()
 * publishes the title from the store repository and, if the current checkout already has a note,
 * that note too. updateNotes() saves a new note in viewModelScope and reports the outcome through
 * one of two single-shot events.
 */
package co.belvirex.app.checkout.modules.notes

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belvirex.app.R
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepositoryInterface
import kotlinx.coroutines.launch

class NotesViewModel(private val checkoutRepository: CheckoutRepositoryInterface = CheckoutRepository,
                     private val shopifyStoreRepository: ShopifyStoreRepositoryInterface =
                         ShopifyStoreRepository
) : ViewModel() {

    val titleLiveData = MutableLiveData<String>()
    val notesLiveData = MutableLiveData<String>()
    var errorLiveData: SingleLiveEvent<Int> = SingleLiveEvent()
    var successLiveEvent: SingleLiveEvent<Unit> = SingleLiveEvent()

    fun init() {
        titleLiveData.value = shopifyStoreRepository.getAddCheckoutNotesMessage()
        CheckoutRepository.checkout?.note?.let {
            notesLiveData.postValue(it)
        }
    }

    fun updateNotes(notes: String) {
        // Blank input is dropped without a message: no save is attempted and neither success nor
        // error fires, so the screen stays open.
        if (notes.isNotBlank()) {
            viewModelScope.launch {
                try {
                    checkoutRepository.updateCheckoutNote(notes)
                    // Reached only if updateCheckoutNote returns without throwing; any exception
                    // skips it and posts the error resource instead.
                    successLiveEvent.call()
                } catch (exception: Exception) {
                    errorLiveData.postValue(R.string.checkout_notes_error_update)
                }
            }
        }
    }
}
