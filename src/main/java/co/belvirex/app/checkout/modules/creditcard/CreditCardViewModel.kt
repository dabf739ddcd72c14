/*
 * Turns a typed or scanned card into the app's CreditCard model. A valid typed card is stored in
 * the checkout repository, with the cardholder name taken from the current shipping address, and
 * then finishLiveEvent closes the screen. An invalid entry posts a string resource for the error
 * dialog instead. Scanned cards are only posted to creditCardLiveData so the form can be filled
 * in; nothing is stored until the user submits.
 */
package co.belvirex.app.checkout.modules.creditcard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.belvirex.app.R
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.CreditCard
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface

class CreditCardViewModel(private val checkoutRepository: CheckoutRepositoryInterface = CheckoutRepository): ViewModel() {

    /**
     * LiveData gives its last value to a new observer, so a scanned card is written into the form
     * again if the activity is recreated.
     */
    val creditCardLiveData = MutableLiveData<CreditCard>()
    val errorLiveEvent = SingleLiveEvent<Int>()
    val finishLiveEvent = SingleLiveEvent<Unit>()

    private fun getShippingAddress(): CheckoutAddress? = checkoutRepository.shippingAddressLiveData.value
    /**
     * With no shipping address, or a null name, the card is stored with empty name strings.
     */
    private fun getFirstName(): String = getShippingAddress()?.firstName ?: ""
    private fun getLastName(): String = getShippingAddress()?.lastName ?: ""

    fun addCreditCard(creditCard: com.devmarvel.creditcardentry.library.CreditCard, isValid: Boolean) {
        if (isValid) {
            creditCard.apply {
                checkoutRepository.updateCreditCard(CreditCard(
                    expMonth, expYear, securityCode, cardNumber, getFirstName(), getLastName(), cardType.frontResource))
                finishLiveEvent.postCall()
            }
        } else {
            // A null or blank number gives the empty-card message. Any other invalid input, such
            // as a bad expiry date, gives the invalid-card message.
            errorLiveEvent.postValue(if (creditCard.cardNumber.isNullOrBlank()) R.string.checkout_error_empty_card else R.string.checkout_error_invalid_card)
        }
    }

    fun creditCardScanned(creditCard: io.card.payment.CreditCard?) {
        // A null result from a cancelled scan posts nothing, so the form keeps what it already
        // holds.
        creditCard?.apply {
            creditCardLiveData.postValue(CreditCard(expiryMonth, expiryYear, cvv, cardNumber))
        }
    }

}
