/*
 * Referral operations for callers, plus resetDataSource to rebuild the source from current
 * configuration.
 */
package co.belvirex.app.referral.data

import co.belvirex.app.referral.data.models.ReferralOfferDetails

interface ReferralRepositoryInterface {

    val isEnabled: Boolean
    val isAutoPresentEnabled: Boolean
    val offerDetails: ReferralOfferDetails?

    suspend fun getReferralLink(email: String?): String?

    fun resetDataSource()
}
