package co.belvirex.app.utils.listeners

import co.belvirex.app.utils.enums.PaymentType

/** Receives the payment option picked in the payment options dialog. */
interface PaymentOptionsDialogListener {
    /**
     * Called with the payment type of the option that was tapped.
     */
    fun onItemClicked(paymentType: PaymentType)
}
