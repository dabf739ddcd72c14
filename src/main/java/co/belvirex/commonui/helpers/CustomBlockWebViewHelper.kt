/*
 * Loads a URL, first passed through ConfigDataSource.routed, into a WebView with JavaScript and
 * DOM storage enabled, and calls the listener's readyToShow when a page finishes loading.
 */
package co.belvirex.commonui.helpers

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.commonui.listeners.CustomBlockWebViewListener

class CustomBlockWebViewHelper(private val listener: CustomBlockWebViewListener) {

    companion object {
        const val CUSTOM_BLOCK_ENABLED = false
        const val DEFAULT_MULTIPLIER = 1.0f
    }

    fun bind(webView: WebView, url: String) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = CustomBlockWebViewClient()
        webView.loadUrl(ConfigDataSource.routed(url)) // routed, as the app's other calls are
    }

    private inner class CustomBlockWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            listener.readyToShow()
        }

        /**
         * Returning true without loading anything cancels navigations started from inside the
         * page, such as link taps, so the WebView stays on the URL given to bind.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) = true
    }

}
