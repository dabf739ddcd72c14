/*
 * Loads a referral offer, made of offer details and a referral link, and publishes it to observers
 * through LiveData. Loading starts on construction and can be re-run with an email and a
 * completion callback. Each run shows loading, builds the offer on the view model's coroutine
 * scope, then hides loading. Failures in either fetch are logged and rethrown as
 * FetchFailedException, and the top-level call turns them into an error event.
 */
package co.belvirex.app.referral

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.belvirex.app.R
import co.belvirex.app.modules.base.BaseViewModel
import co.belvirex.app.referral.data.ReferralRepository
import co.belvirex.app.referral.data.models.ReferralOffer
import co.belvirex.app.referral.data.models.ReferralOfferDetails
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.BelvirexError
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.app.utils.repositories.tapcartuser.BelvirexUserRepository
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.utilities.Logger.TAG
import kotlinx.coroutines.launch

class ReferralViewModel(
    private val logger: LogInterface = Logger,
    private val referralRepository: ReferralRepository = ReferralRepository,
    private val userRepository: UserRepository = UserRepository,
    private val resourceRepository: ResourceRepositoryInterface = ResourceRepository,
    private val belvirexUserRepository: BelvirexUserRepository = BelvirexUserRepository,
) : BaseViewModel() {
    //region Live Data
    val referralOfferLiveData = MutableLiveData<ReferralOffer>()
    /**
     * Carries the message of any failure caught in fetchReferralOffer.
     */
    val errorLiveData = SingleLiveEvent<BelvirexError>()
    //endregion

    //region Lifecycle
    init {
        // Runs with no email and no callback, so a user who is not signed in gets a link requested
        // with a null email.
        fetchReferralOffer()
    }
    //endregion

    //region Helpers
    fun isUserSignedIn(): Boolean =
        userRepository.isUserLoggedIn() && belvirexUserRepository.getAuthToken()?.isNotEmpty() == true
    //endregion

    //region Actions
    fun fetchReferralOffer(email: String? = null, onComplete: ((ReferralOffer) -> Unit)? = null) {
        // hideLoading is called after the try/catch, so loading is hidden whether the build
        // succeeds or fails.
        showLoading()
        viewModelScope.launch {
            try {
                val offer = buildReferralOffer(email)
                // The callback runs only on success, after the offer has already been posted to
                // referralOfferLiveData.
                onComplete?.invoke(offer)
            } catch (ex: Exception) {
                // postValue is used because this may run off the main thread.
                errorLiveData.postValue(
                    BelvirexError(ex.message)
                )
            }
            hideLoading()
        }
    }

    private fun fetchOfferDetails(): ReferralOfferDetails? {
        return try {
            when {
                // Offer details are only fetched while referrals are enabled.
                referralRepository.isEnabled -> referralRepository.offerDetails
                else -> null
            }
        } catch (ex: Exception) {
            logger.logError(TAG, "Error loading offer: ${ex.message}", ex)
            val errorMsg = resourceRepository.getString(R.string.contact_sharing_exception_code_unavailable)
            throw AsyncException.FetchFailedException(errorMsg)
        }
    }

    /**
     * When the user is signed in, the email argument is ignored in favour of the stored user
     * email.
     */
    private suspend fun fetchReferralLink(email: String?): String? {
        return try {
            when {
                // Referrals enabled, user is logged in. Fetch referral link, scoped to the user's email
                referralRepository.isEnabled && isUserSignedIn() -> {
                    val referrerEmail = userRepository.getUserEmail()
                    referralRepository.getReferralLink(referrerEmail)
                }
                // Referrals enabled, user is NOT logged in. Fetch referral link, scoped to the given email
                referralRepository.isEnabled -> referralRepository.getReferralLink(email)
                // Referrals NOT enabled.
                else -> null
            }
        } catch (ex: Exception) {
            val errorMsg = resourceRepository.getString(R.string.contact_sharing_exception_fetch_code)
            logger.logError(TAG, "Error loading offer: ${ex.message}", ex)
            throw AsyncException.FetchFailedException(errorMsg)
        }
    }

    private suspend fun buildReferralOffer(email: String?): ReferralOffer {
        return try {
            // When referrals are disabled, details and link are both null, and the offer is still
            // posted with null fields rather than treated as an error.
            val details = fetchOfferDetails()
            val link = fetchReferralLink(email)
            val offer = ReferralOffer(offerDetails = details, referralLink = link)
            referralOfferLiveData.postValue(offer)
            offer
        } catch (ex: Exception) {
            logger.logError(TAG, "Error loading offer: ${ex.message}", ex)
            val errorMsg = resourceRepository.getString(R.string.contact_sharing_exception_code_unavailable)
            throw AsyncException.FetchFailedException(errorMsg)
        }
    }
    //endregion
}
