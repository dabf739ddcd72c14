/*
 * Turns the repository's stream of challenge urls into a finished signal. Each null or empty url
 * emits Unit, while non-empty urls emit nothing. Only a read-only view is exposed.
 */
package co.belvirex.app.webview.checkoutchallenge

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface

class SecurePaymentChallengeViewModel(
    checkoutRepository: CheckoutRepositoryInterface = CheckoutRepository
) : ViewModel() {

    /**
     * The mediator observes its source only while it has an active observer, so urls emitted while
     * none is attached are not seen.
     */
    private val challengeFinishedMediatorLiveData = MediatorLiveData<Unit>().apply {
        addSource(checkoutRepository.showSecurePaymentChallengeLiveData) { secureChallengeUrl ->
            // A null or empty challenge url means no challenge remains, so the challenge is treated as finished
            if (secureChallengeUrl.isNullOrEmpty()) {
                postValue(Unit)
            }
        }
    }

    val challengeFinishedLiveData: LiveData<Unit>
        get() = challengeFinishedMediatorLiveData
}
