/*
 * Shows web checkout by replacing whatever fragment fills the container with a WebCheckoutFragment
 * built from the given url and headers.
 */
package co.belvirex.app.webview.webcheckout

import co.belvirex.app.webview.R
import co.belvirex.app.webview.WebViewActivity

class WebCheckoutActivity : WebViewActivity() {

    override fun setupUrl(url: String, headers: HashMap<String, String>) {
        val fragment = WebCheckoutFragment.newInstance(url, headers)
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }
}
