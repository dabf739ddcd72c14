/*
 * Receives the method a row reports. ShippingMethodAdapter gives one instance to every holder.
 */
package co.belvirex.app.checkout.modules.checkout.shippingMethods

import co.belvirex.app.models.checkout.ShippingMethod

interface ShippingMethodListener {
    fun onShippingMethodSelected(shippingMethod: ShippingMethod)
}
