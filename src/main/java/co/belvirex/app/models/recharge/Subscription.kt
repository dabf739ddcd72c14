package co.belvirex.app.models.recharge

import android.os.Parcelable
import co.belvirex.app.utils.enums.recharge.IntervalUnit
import co.belvirex.app.utils.enums.recharge.SubscriptionStatus
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A Recharge subscription; the editable fields are vars. [queuedCharge] and [skippedCharge] are
 * its next charge as queued or skipped, filled in from the customer's charges.
 */
@Parcelize
data class Subscription(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("address_id") var addressId: Int? = null,
    @SerializedName("shopify_product_id") val shopifyProductId: String? = null,
    @SerializedName("shopify_variant_id") val shopifyVariantId: String? = null,
    @SerializedName("product_title") val productTitle: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("price") val price: Double? = null,
    @SerializedName("quantity") var quantity: Int? = null,
    @SerializedName("status") val status: SubscriptionStatus? = null,
    @SerializedName("charge_interval_frequency") var chargeIntervalFrequency: Int? = null,
    @SerializedName("order_interval_frequency") var orderIntervalFrequency: Int? = null,
    @SerializedName("order_interval_unit") val orderIntervalUnit: IntervalUnit? = null,
    @SerializedName("next_charge_scheduled_at") val nextChargeScheduledAt: String? = null,
    var queuedCharge: Charge? = null,
    var skippedCharge: Charge? = null,
) : Parcelable
