package co.belvirex.app.checkout.utils.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.checkout.R
import co.belvirex.app.checkout.databinding.ItemPaymentBinding
import co.belvirex.app.checkout.utils.sealeds.CheckoutItem
import co.belvirex.app.utils.extensions.inflate

/** The payment row of a provider paid on its own page (the web checkout finishes it). */
class PaymentViewHolder(
    parent: ViewGroup,
    view: View = parent.inflate(R.layout.item_payment),
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemPaymentBinding.bind(view)

    /**
     * Shows the label and logo of the provider paid on its own page.
     */
    fun bind(item: CheckoutItem.Payment) = with(binding) {
        paymentLabel.setText(item.paymentType.labelResource)
        // A zero logo resource means none, so the icon is left unset.
        item.paymentType.logoResource.takeIf { it != 0 }?.let(paymentIcon::setImageResource)
    }
}
