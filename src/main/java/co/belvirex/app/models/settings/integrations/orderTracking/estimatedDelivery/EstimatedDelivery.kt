package co.belvirex.app.models.settings.integrations.orderTracking.estimatedDelivery

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * When an order sent with [shippingMethod] (a shipping rate's title) should arrive (yyyy-MM-dd).
 */
data class EstimatedDelivery(
    @SerializedName("shippingMethod") @Expose val shippingMethod: String = "",
    @SerializedName("estimatedDeliveryDate") @Expose val estimatedDeliveryDate: String? = null,
)
