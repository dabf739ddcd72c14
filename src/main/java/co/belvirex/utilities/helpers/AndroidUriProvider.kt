package co.belvirex.utilities.helpers

/**
 * URL parsing and building, behind an interface so code using it runs without Android's Uri.
 */
interface AndroidUriProvider {
    /** The URL's host, or null when it has none. */
    fun getHost(url: String): String?

    /** The URL with [queryParams] appended to its query. */
    fun addQueryParams(url: String, queryParams: Map<String, String>): String
}
