package co.belvirex.app.referral.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A device contact with its phone numbers. */
data class Contact(val name: String, val phoneNumbers: List<String>)

/** What the referral integration offers: its picture and texts. */
@Parcelize
data class ReferralOfferDetails(
    val customImage: String?,
    val onboardingText: String?,
    val shareMessage: String?,
    val shareIntent: String?
) : Parcelable

/** The offer with the shopper's own [referralLink], when one could be had. */
@Parcelize
data class ReferralOffer(
    val offerDetails: ReferralOfferDetails?,
    val referralLink: String?
) : Parcelable

/** Body of the backend's referral function; the link is made for [email]. */
data class ReferralRequest(
    @SerializedName("integration") val integration: String,
    @SerializedName("appId") val appId: String,
    @SerializedName("email") val email: String?
)

/** The backend function's answer, `{"result": {"referralLink": ...}}`. */
class ReferralResponse(@SerializedName("result") val result: Result?) {
    /**
     * Null both when the answer has no result object and when the result has no link.
     */
    val referralLink: String? get() = result?.referralLink

    /**
     * Gson fills this by reflection, so a missing key leaves referralLink null instead of failing.
     */
    class Result(@SerializedName("referralLink") val referralLink: String?)
}
