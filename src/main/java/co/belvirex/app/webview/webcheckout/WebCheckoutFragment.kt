/*
 * Displays the checkout web page and reacts to page loads. Each started page is passed to the view
 * model, which may emit one-shot events that either finish the host activity with RESULT_OK or let
 * the web view accept third-party cookies.
 */
package co.belvirex.app.webview.webcheckout

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import androidx.core.os.bundleOf
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.webview.WebViewFragment

class WebCheckoutFragment : WebViewFragment() {

    private val viewModel by lazy { getViewModel<WebCheckoutViewModel>() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSingleEventObserver(viewModel.checkoutFinishedLiveEvent to ::checkoutFinished)
        setupSingleEventObserver(viewModel.acceptThirdPartyCookiesLiveEvent to ::acceptThirdPartyCookiesObserver)
    }

    private fun checkoutFinished() {
        activity?.apply {
            // RESULT_OK is set before finish so the activity that launched checkout sees it as
            // completed; if the fragment is detached, activity is null and nothing happens.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun acceptThirdPartyCookiesObserver() {
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)
    }

    override fun onPageStarted(url: String?) {
        viewModel.onPageStarted(url)
        // The progress indicator is shown on every page start, whether or not the view model
        // raised an event for that URL.
        binding.progressIndicator.visible()
    }

    companion object {
        fun newInstance(url: String, headers: HashMap<String, String>): WebCheckoutFragment {
            return WebCheckoutFragment().apply {
                arguments = bundleOf(
                    "url" to url,
                    "headers" to headers
                )
            }
        }
    }
}
