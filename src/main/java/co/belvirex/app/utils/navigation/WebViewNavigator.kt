/*
 * Starts the web view activity with the URL, optional title and page-title flag as intent extras.
 * The suspending variant first rewrites the URL through CustomWebViewParamsHelper, then delegates
 * to the same launcher.
 */
package co.belvirex.app.utils.navigation

import android.content.Context
import co.belvirex.app.utils.helpers.CustomWebViewParamsHelper
import co.belvirex.utilities.enums.AddressableActivities

object WebViewNavigator {
    fun openWebViewActivity(
        context: Context,
        url: String,
        title: String? = null,
        showPageTitleFromLoadedUrl: Boolean = false
    ) {
        AddressableActivities.WEBVIEW_ACTIVITY.getIntentFor(context.packageName).apply {
            putExtra("url", url)
            // A null title is still stored under the "title" key, so the intent carries that key
            // with a null value.
            putExtra("title", title)
            putExtra("showPageTitle", showPageTitleFromLoadedUrl)
        }.also(context::startActivity)
    }

    suspend fun openWebViewWithCustomParams(
        context: Context,
        url: String,
        title: String? = null,
        showPageTitleFromLoadedUrl: Boolean = false
    ) {
        val urlWithCustomParams = CustomWebViewParamsHelper().urlWithCustomParams(url)
        openWebViewActivity(context, urlWithCustomParams, title, showPageTitleFromLoadedUrl)
    }
}
