package co.belvirex.app.utils.helpers

object HtmlHelper {
    /** [url] with an `http` scheme turned into `https`; other URLs are returned as they are. */
    fun enforceHttps(url: String): String = url.replaceFirst(Regex("^http://", RegexOption.IGNORE_CASE), "https://")
}
