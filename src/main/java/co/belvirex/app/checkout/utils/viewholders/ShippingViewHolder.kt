/*
 * Binds the checkout shipping section. Taps on the address and method areas go to
 * ShippingListener, and these listeners and the ripple tint are set once in init. bind only sets
 * visibility and text, which depend on whether the address string is non-blank and whether a
 * shipping method exists, so it can run again on a reused holder.
 */
package co.belvirex.app.checkout.utils.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.checkout.R
import co.belvirex.app.checkout.databinding.ItemShippingBinding
import co.belvirex.app.checkout.utils.listeners.ShippingListener
import co.belvirex.app.checkout.utils.sealeds.CheckoutItem
import co.belvirex.app.utils.extensions.setDefaultRippleTint
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.isVisible
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.isNotNull

/**
 * ViewHolder for displaying shipping-related data in a RecyclerView.
 * It binds shipping information to the UI and handles interactions for updating shipping details.
 */
class ShippingViewHolder(
    parent: ViewGroup,
    listener: ShippingListener,
    view: View = parent.inflate(R.layout.item_shipping),
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemShippingBinding.bind(view)

    init {
        with(binding) {
            addAddressButton.setDefaultRippleTint()
            shippingAddressLayout.setSafeOnClickListener { listener.addressClicked() }
            shippingMethodLayout.setSafeOnClickListener { listener.shippingMethodClicked() }
        }
    }

    fun bind(shipping: CheckoutItem.Shipping) = with(binding) {
        val addressWithName = shipping.shippingAddress.addressWithName
        val shippingMethod = shipping.shippingMethod

        // A whitespace-only address counts as missing, so the add button and placeholder show
        // instead of the edit control and address text.
        val hasAddress = addressWithName.isNotBlank()

        addAddressButton.isVisible = hasAddress.not()
        shippingPlaceholder.isVisible = hasAddress.not()
        editAddress.isVisible = hasAddress
        shippingAddress.isVisible = hasAddress
        // With no method, the whole method row is hidden and the let block below is skipped.
        shippingMethodLayout.isVisible = shippingMethod.isNotNull()

        shippingAddress.text = addressWithName

        shippingMethod?.let {
            // A null or blank estimatedDeliveryDate hides the subheading. Its text is set from
            // formattedEstimatedDeliveryDate only when it is shown.
            val hasDeliveryDate = it.estimatedDeliveryDate.orEmpty().isNotBlank()
            selectedShippingMethod.text = it.name
            shippingMethodSubheading.isVisible = hasDeliveryDate
            if (hasDeliveryDate) shippingMethodSubheading.text = it.formattedEstimatedDeliveryDate()
        }
    }
}
