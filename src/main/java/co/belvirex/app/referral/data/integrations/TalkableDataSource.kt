/*
 * Supplies referral data from the Talkable integration found in the app configuration, and fetches
 * referral links from the Parse server. The enabled and auto-present flags are read once at
 * construction, while offerDetails searches the configuration again on each access.
 * getReferralLink builds a Retrofit client with Parse headers, sends a ReferralRequest and returns
 * the link from the response. Failures in either path are logged and rethrown as AsyncException
 * subclasses whose messages come from string resources.
 */
package co.belvirex.app.referral.data.integrations

import co.belvirex.app.R
import co.belvirex.app.models.settings.TalkableIntegration
import co.belvirex.app.referral.data.ReferralDataSource
import co.belvirex.app.referral.data.ReferralService
import co.belvirex.app.referral.data.models.ReferralOfferDetails
import co.belvirex.app.referral.data.models.ReferralRequest
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepository
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepositoryInterface
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.app.utils.repositories.tapcartuser.BelvirexUserRepository
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.utilities.Logger.TAG
import com.google.gson.Gson

class TalkableDataSource(
    private val logger: LogInterface = Logger,
    private val retrofitHelper: RetrofitHelper = RetrofitHelper,
    private val appSwitchRepository: AppSwitchRepositoryInterface = AppSwitchRepository,
    private val belvirexUserRepository: BelvirexUserRepository = BelvirexUserRepository,
    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository,
) : ReferralDataSource {

    /**
     * Evaluated once when the instance is built, so later configuration changes need a new
     * instance, which ReferralRepository.resetDataSource provides.
     */
    override val isEnabled: Boolean = getTalkableIntegration()?.enabled.orFalse()
    override val isAutoPresentEnabled: Boolean = getTalkableIntegration()?.autoPresent.orFalse()

    /**
     * Only an entry that is both a TalkableIntegration and enabled matches, so a disabled Talkable
     * entry gives null, the same as having no entry at all.
     */
    private fun getTalkableIntegration(): TalkableIntegration? {
        return BelvirexConfiguration.app?.settings?.getIntegrations(Gson())
            ?.find { integration -> integration is TalkableIntegration && integration.enabled }
                as? TalkableIntegration
    }

    /**
     * Each field calls getTalkableIntegration separately, so the configuration is searched four
     * times per read.
     */
    override val offerDetails: ReferralOfferDetails?
        get() = try {
            ReferralOfferDetails(
                customImage = getTalkableIntegration()?.customImage,
                onboardingText = getTalkableIntegration()?.onboardingText,
                shareMessage = getTalkableIntegration()?.shareMessage,
                shareIntent = getTalkableIntegration()?.shareIntent
            )
        } catch (e: Exception) {
            // Any failure while building the details is logged first, then surfaced as a
            // NullDataException carrying the contact_sharing_exception_code_unavailable string.
            logger.logError(TAG, e.message, e)

            throw AsyncException.NullDataException(
                resourceRepository.getString(
                    R.string.contact_sharing_exception_code_unavailable
                )
            )
        }

    override suspend fun getReferralLink(email: String?): String? {
        return try {
            val sessionToken = belvirexUserRepository.getAuthToken()

            if (!sessionToken.isNullOrEmpty() || !email.isNullOrEmpty()) {
                val headers = listOf(
                    "X-Parse-Application-Id" to ConfigDataSource.parseApplicationId
                ) + listOf(
                    "Authorization" to (sessionToken ?: "")
                )
                // A null service or a null response makes the result null instead of throwing.
                return retrofitHelper.createClient(ConfigDataSource.parseServer, headers)
                    .create(ReferralService::class.java)
                    ?.fetchReferralData(
                        ReferralRequest(
                            integration = IntegrationsValues.TALKABLE.value,
                            appId = appSwitchRepository.getCurrentAppId(),
                            email = email
                        )
                    )
                    ?.referralLink
            } else {
                null
            }
        } catch (e: Exception) {
            // Every exception in the request path, including ones from createClient, is logged and
            // replaced by a FetchFailedException.
            logger.logError(TAG, e.message, e)

            throw AsyncException.FetchFailedException(
                resourceRepository.getString(R.string.contact_sharing_exception_fetch_code)
            )
        }
    }
}
