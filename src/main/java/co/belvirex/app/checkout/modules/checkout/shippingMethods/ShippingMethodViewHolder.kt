/*
 * Binds one shipping-method row: name, price, checked state and an optional estimated delivery
 * date. Taps on the row go to the listener only when the row is not already checked.
 */
package co.belvirex.app.checkout.modules.checkout.shippingMethods

import android.view.LayoutInflater
import android.view.ViewGroup
import co.belvirex.app.checkout.databinding.ItemShippingMethodBinding
import co.belvirex.app.models.checkout.ShippingMethod
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.utilities.BaseViewHolder

/**
 * inflater and binding default from parent, so callers normally pass only parent and listener.
 */
class ShippingMethodViewHolder(
    parent: ViewGroup,
    private val inflater: LayoutInflater = LayoutInflater.from(parent.context),
    private val binding: ItemShippingMethodBinding =
        ItemShippingMethodBinding.inflate(inflater, parent, false),
    val listener: ShippingMethodListener
) : BaseViewHolder<ShippingMethod>(binding.root) {
    override fun bind(shippingMethod: ShippingMethod) {
        binding.shippingMethodName.text = shippingMethod.name
        // The price text is null, leaving the view empty, when shippingRate or priceV2 is missing.
        binding.shippingMethodPrice.text = shippingMethod.shippingRate?.priceV2?.amountAsCurrency
        binding.shippingMethodCheckbox.isChecked = shippingMethod.isSelected
        shippingMethod.estimatedDeliveryDate?.let {
            // A blank date hides the line. The text shown is the formatted value, not the raw
            // string.
            binding.shippingMethodEdd.setVisible(it.isNotBlank())
            binding.shippingMethodEdd.text = shippingMethod.formattedEstimatedDeliveryDate()
        }

        // Only notify when the method isn't already the selected one
        binding.shippingContainer.setSafeOnClickListener {
            // The checkbox state reflects isSelected from bind, so tapping the current method does
            // nothing.
            if (!binding.shippingMethodCheckbox.isChecked) listener.onShippingMethodSelected(shippingMethod)
        }

    }
}
