/*
 * Wraps URLUtil behind an interface so that URL checks can be replaced.
 */
package co.belvirex.app.utils.helpers

import android.webkit.URLUtil

interface UrlUtilInterface {
    fun isValidUrl(url: String): Boolean
}

/** [UrlUtilInterface] through Android's [URLUtil]. */
object UrlUtilWrapper : UrlUtilInterface {
    override fun isValidUrl(url: String): Boolean = URLUtil.isValidUrl(url)
}
