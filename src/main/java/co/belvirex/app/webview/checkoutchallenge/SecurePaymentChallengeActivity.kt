package co.belvirex.app.webview.checkoutchallenge

import co.belvirex.app.webview.R
import co.belvirex.app.webview.WebViewActivity

/** The card issuer's verification page (3-D Secure) of a card payment; closes with RESULT_OK when done. */
class SecurePaymentChallengeActivity : WebViewActivity() {

    /**
     * replace, not add, so calling this again leaves a single challenge page in the container.
     */
    override fun setupUrl(url: String, headers: HashMap<String, String>) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, SecurePaymentChallengeFragment.newInstance(url)).commit()
    }
}
