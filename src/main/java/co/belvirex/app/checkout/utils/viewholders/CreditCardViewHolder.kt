/*
 * Binds a CardPayment row. It shows either a placeholder or the saved card, and decides whether
 * the billing line asks for an address, shows one, or says it matches shipping. Click handlers are
 * wired once in init, so bind only changes visibility and text.
 */
package co.belvirex.app.checkout.utils.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.R as BaseR
import co.belvirex.app.checkout.R
import co.belvirex.app.checkout.databinding.ItemCreditCardBinding
import co.belvirex.app.checkout.utils.listeners.CreditCardListener
import co.belvirex.app.checkout.utils.sealeds.CheckoutItem
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible

/** The card payment row: add or edit the card, and the billing address unless it is the shipping one. */
class CreditCardViewHolder(
    parent: ViewGroup,
    listener: CreditCardListener,
    view: View = parent.inflate(R.layout.item_credit_card),
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemCreditCardBinding.bind(view)

    init {
        with(binding) {
            addPaymentButton.setSafeOnClickListener { listener.addCreditCardClicked() }
            paymentLayout.setSafeOnClickListener { listener.addCreditCardClicked() }
            billingAddressLayout.setSafeOnClickListener { listener.editBillingAddress() }
        }
    }

    fun bind(item: CheckoutItem.CardPayment) = with(binding) {
        val card = item.creditCard
        // Exactly one of the placeholder and the card layout is visible, chosen by whether a card
        // exists.
        paymentPlaceholderLayout.setVisible(card == null)
        paymentLayout.setVisible(card != null)
        card?.let {
            // takeLast(4) keeps the last four characters, and a shorter number is shown whole.
            paymentInformation.text = itemView.context.getString(BaseR.string.checkout_card_ending, it.cardNumber.takeLast(4))
            // A null or 0 image id leaves the icon as it is.
            it.cardImage?.takeIf { image -> image != 0 }?.let(cardIcon::setImageResource)
        }
        // A picked store has no shipping address to copy, so the billing address is always asked.
        val sameAsShipping = item.billingEqualsShipping && !item.isStoreSelected
        sameAsShippingLayout.setVisible(sameAsShipping)
        // For example, with no card, billingEqualsShipping true and no store, sameAsShipping is
        // true, so this line hides and only the same-as-shipping line shows. With a card, this
        // line shows either way.
        billingAddressLayout.setVisible(card != null || !sameAsShipping)
        billingAddress.text = if (sameAsShipping) itemView.context.getString(BaseR.string.checkout_billing_same_as_shipping)
            else item.billingAddress ?: itemView.context.getString(BaseR.string.checkout_add_billing_address)
    }
}
