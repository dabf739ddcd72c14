/*
 * Inspects each URL the checkout web view starts loading and raises single-shot events for the
 * fragment.
 */
package co.belvirex.app.webview.webcheckout

import androidx.lifecycle.ViewModel
import co.belvirex.app.utils.extensions.containsAny
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import co.belvirex.app.webview.utils.constants.DomainConstants
import java.net.URI

class WebCheckoutViewModel(
    private val checkoutRepository: CheckoutRepositoryInterface = CheckoutRepository
) : ViewModel() {

    val checkoutFinishedLiveEvent = SingleLiveEvent<Unit>()
    val acceptThirdPartyCookiesLiveEvent = SingleLiveEvent<Unit>()

    fun onPageStarted(url: String?) {
        // A null url makes the contains call yield null, which orFalse treats as false, so no
        // finish event fires; any URL containing the repository's thanksMessage finishes checkout.
        if (url?.contains(checkoutRepository.thanksMessage).orFalse()) {
            checkoutFinishedLiveEvent.call()
        }

        url?.let {
            verifyThirdPartyCookiesAllowed(it)
        }
    }

    private fun verifyThirdPartyCookiesAllowed(url: String) {
        try {
            // Only the host is matched against the allowed domains; a malformed URL makes URI
            // throw, and the catch below swallows it so no cookie event fires and page loading
            // continues.
            val currentHost = URI(url).host
            if (currentHost.containsAny(DomainConstants.THIRD_PARTY_COOKIES_DOMAINS_ALLOWED.toTypedArray())) {
                acceptThirdPartyCookiesLiveEvent.call()
            }
        } catch (e: Exception) {
            // Do nothing
        }
    }
}
