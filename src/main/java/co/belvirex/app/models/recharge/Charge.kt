package co.belvirex.app.models.recharge

import android.os.Parcelable
import co.belvirex.app.utils.extensions.rechargeToUserFriendlyDateFormat
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A Recharge charge (one delivery of a subscription); [status] is QUEUED or SKIPPED for upcoming
 * ones, [scheduledAt] in Recharge's date format.
 */
@Parcelize
data class Charge(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("scheduled_at") val scheduledAt: String? = null,
    @SerializedName("subscription_ids") val subscriptionIds: List<Int>? = null,
) : Parcelable {
    /**
     * Null when scheduledAt is missing. Otherwise it is scheduledAt reformatted by
     * rechargeToUserFriendlyDateFormat for display.
     */
    fun userFriendlyScheduledDate(): String? = scheduledAt?.rechargeToUserFriendlyDateFormat()
}
