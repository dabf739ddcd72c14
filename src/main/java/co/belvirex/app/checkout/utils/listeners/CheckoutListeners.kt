/*
 * Click callbacks raised by the checkout rows, one interface per row kind. For example,
 * CreditCardViewHolder calls both CreditCardListener methods.
 */
package co.belvirex.app.checkout.utils.listeners

interface SessionListener {
    fun signInClicked()
}

interface CreditCardListener {
    fun addCreditCardClicked()
    fun editBillingAddress()
}

interface SummaryListener {
    fun notesClicked()
}

interface ShippingListener {
    fun addressClicked()
    fun shippingMethodClicked()
}

interface SelectedStoreListener {
    fun selectedStoreClicked()
}
