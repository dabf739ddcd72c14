/*
 * Builds the navigation action from the contact sharing screen to the contact list, carrying an
 * optional ReferralOffer. The private constructor leaves the companion factory as the only way to
 * create it.
 */
package co.belvirex.app.referral.contactsharing

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import co.belvirex.app.referral.R
import co.belvirex.app.referral.data.models.ReferralOffer

import java.io.Serializable

class ContactSharingFragmentDirections private constructor() {
  private data class ActionContactSharingFragmentToContactListFragment(
    val referralOffer: ReferralOffer? = null
  ) : NavDirections {
    override fun getActionId(): Int =
      R.id.action_contactSharingFragment_to_contactListFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // Picks the Bundle call at run time by which interface ReferralOffer implements, checking
        // Parcelable first. If it implements neither, the bundle stays empty. In either branch a
        // null offer is stored as null under the referralOffer key.
        if (Parcelable::class.java.isAssignableFrom(ReferralOffer::class.java)) {
          result.putParcelable("referralOffer", this.referralOffer as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ReferralOffer::class.java)) {
          result.putSerializable("referralOffer", this.referralOffer as Serializable?)
        }
        return result
      }
  }

  companion object {
    fun actionContactSharingFragmentToContactListFragment(
      referralOffer: ReferralOffer? = null
    ): NavDirections = ActionContactSharingFragmentToContactListFragment(referralOffer)
  }
}
