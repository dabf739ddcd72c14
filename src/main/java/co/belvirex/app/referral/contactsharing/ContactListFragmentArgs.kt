/*
 * Carries ContactListFragment's optional ReferralOffer navigation argument into and out of a
 * Bundle under the key referralOffer. toBundle and fromBundle check at runtime whether
 * ReferralOffer is Parcelable or Serializable, so both sides use the same storage for that key.
 */
package co.belvirex.app.referral.contactsharing

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import co.belvirex.app.referral.data.models.ReferralOffer
import java.io.Serializable

data class ContactListFragmentArgs(
    val referralOffer: ReferralOffer? = null
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first. If ReferralOffer is neither kind, the bundle stays empty,
        // and fromBundle later reads that as a null offer.
        if (Parcelable::class.java.isAssignableFrom(ReferralOffer::class.java)) {
            result.putParcelable("referralOffer", referralOffer as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ReferralOffer::class.java)) {
            result.putSerializable("referralOffer", referralOffer as Serializable?)
        }
        return result
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ContactListFragmentArgs {
            // Setting the class loader lets the bundle rebuild app classes such as ReferralOffer
            // when it is unparcelled.
            bundle.setClassLoader(ContactListFragmentArgs::class.java.classLoader)
            val __referralOffer: ReferralOffer? = if (bundle.containsKey("referralOffer")) {
                if (Parcelable::class.java.isAssignableFrom(ReferralOffer::class.java) ||
                    Serializable::class.java.isAssignableFrom(ReferralOffer::class.java)
                ) {
                    // bundle.get returns the value in either stored form. A key that is present
                    // but holds null gives a null offer.
                    bundle.get("referralOffer") as ReferralOffer?
                } else {
                    // This is reached only when the key exists but ReferralOffer can be stored
                    // neither as Parcelable nor as Serializable.
                    throw UnsupportedOperationException(
                        "${ReferralOffer::class.java.name} " +
                            "must implement Parcelable or Serializable or " +
                            "must be an Enum."
                    )
                }
            } else {
                null
            }
            return ContactListFragmentArgs(__referralOffer)
        }
    }
}
