package co.belvirex.app.referral.data

import co.belvirex.app.referral.data.models.ReferralOfferDetails

/**
 * Contract for one referral provider; setup has a no-op default so providers that need none can
 * skip it.
 */
interface ReferralDataSource {

    val isEnabled: Boolean
    val isAutoPresentEnabled: Boolean?
    val offerDetails: ReferralOfferDetails?

    suspend fun getReferralLink(email: String?): String?

    fun setup() {
        // Data sources need no setup by default
    }
}
