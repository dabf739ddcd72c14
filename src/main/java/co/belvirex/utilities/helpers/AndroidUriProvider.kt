package co.belvirex.utilities.helpers

/** URL parsing and building, behind an interface so callers can be tested without Android's Uri. */
interface AndroidUriProvider {
    /** The host of [url], or null when it has none. */
    fun getHost(url: String): String?

    /** [url] with [params] appended to its query. */
    fun addQueryParams(url: String, params: Map<String, String>): String
}
