/*
 * Routes every referral query through one cached data source, which is kept only when the Talkable
 * configuration reports it enabled. A missing source makes isEnabled false, and offerDetails and
 * getReferralLink return null.
 */
package co.belvirex.app.referral.data

import co.belvirex.app.referral.data.integrations.TalkableDataSource
import co.belvirex.app.referral.data.models.ReferralOfferDetails
import co.belvirex.app.utils.extensions.orFalse

object ReferralRepository : ReferralRepositoryInterface {

    private var dataSource: ReferralDataSource? = null

    override val offerDetails: ReferralOfferDetails?
        get() = getDataSource()?.offerDetails

    override val isEnabled: Boolean
        get() = getDataSource() != null

    override val isAutoPresentEnabled: Boolean
        get() = getDataSource()?.isAutoPresentEnabled.orFalse()


    override suspend fun getReferralLink(email: String?) =
        getDataSource()?.getReferralLink(email)

    /**
     * Builds a fresh source so it re-reads the configuration; stays null while the integration is
     * disabled.
     */
    override fun resetDataSource() {
        dataSource = setDataSource()
    }

    /**
     * While the integration is disabled the cache stays null, so each call builds and checks a new
     * TalkableDataSource.
     */
    private fun getDataSource(): ReferralDataSource? {
        if (dataSource == null) {
            dataSource = setDataSource()
        }
        return dataSource
    }

    /**
     * Enabled state is fixed when TalkableDataSource is constructed, so this check reflects the
     * configuration at that moment.
     */
    private fun setDataSource(): ReferralDataSource? {
        val source = TalkableDataSource()
        return if (source.isEnabled) source
        else null
    }
}
