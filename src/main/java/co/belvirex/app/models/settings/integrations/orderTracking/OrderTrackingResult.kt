package co.belvirex.app.models.settings.integrations.orderTracking

import co.belvirex.app.models.settings.integrations.orderTracking.estimatedDelivery.EstimatedDelivery
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The backend's order-tracking answer: one delivery estimate per shipping method. */
class OrderTrackingResult(@SerializedName("estimates") @Expose val estimates: List<EstimatedDelivery>? = null)
