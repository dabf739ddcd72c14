/*
 * Callback that passes a page's title, possibly null, to its host.
 */
package co.belvirex.app.webview.utils.listeners

interface UpdatePageTitleListener {
    fun updatePageTitle(title: String?)
}
