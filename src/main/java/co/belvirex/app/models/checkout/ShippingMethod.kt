/*
 * Describes one shipping option with its rate and selection flag. It formats the optional delivery
 * date through a formatter that can be passed in and defaults to a new instance.
 */
package co.belvirex.app.models.checkout

import co.belvirex.app.utils.helpers.EstimatedDeliveryDateFormatter

data class ShippingMethod(
    val name: String,
    val estimatedDeliveryDate: String? = null,
    val shippingRate: ShippingRate,
    var isSelected: Boolean = false
) {
    fun formattedEstimatedDeliveryDate(formatter: EstimatedDeliveryDateFormatter = EstimatedDeliveryDateFormatter()): String? {
        // Returns null without calling the formatter when no date is set.
        return estimatedDeliveryDate?.let { formatter.getLocalizedEstimatedDeliveryDate(estimatedDeliveryDate) }
    }

    fun getEnglishFormattedEstimatedDeliveryDate(formatter: EstimatedDeliveryDateFormatter = EstimatedDeliveryDateFormatter()): String? {
        return estimatedDeliveryDate?.let { formatter.getEnglishFormattedEstimatedDeliveryDate(estimatedDeliveryDate) }
    }
}
