/*
 * Callback a WebView helper uses to report that its page finished loading.
 */
package co.belvirex.commonui.listeners

interface CustomBlockWebViewListener {
    fun readyToShow()
}
