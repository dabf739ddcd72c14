package co.belvirex.app.models.settings.integrations.orderTracking.estimatedDelivery

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** When an order sent by [shippingMethod] arrives; the date is "yyyy-MM-dd". */
data class EstimatedDelivery(
    @SerializedName("shippingMethod") @Expose val shippingMethod: String = "",
    @SerializedName("estimatedDeliveryDate") @Expose val estimatedDeliveryDate: String? = null
)
