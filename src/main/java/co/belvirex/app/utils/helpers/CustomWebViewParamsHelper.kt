/*
 * Adds configured query parameters to web view URLs, matching them by host. At construction, the
 * theme's custom web view entries are indexed by the host of their URL. urlWithCustomParams then
 * looks up the host of the given URL, turns each parameter type into a value, and appends the
 * pairs that survive.
 */
package co.belvirex.app.utils.helpers

import co.belvirex.app.models.settings.themeoptions.ThemeOptions
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.user.UserRepositoryInterface
import co.belvirex.utilities.helpers.AndroidUriProvider

class CustomWebViewParamsHelper(
    themeOptions: ThemeOptions? = BelvirexConfiguration.themeOptions,
    private val userRepository: UserRepositoryInterface = UserRepository,
    private val androidUriProvider: AndroidUriProvider = RealAndroidUri()
) {

    /**
     * Entries with no URL or no host are dropped. If two entries share a host, toMap keeps the
     * later one.
     */
    private val urls = themeOptions?.customWebviewParams
        .orEmpty()
        .mapNotNull {
            val host = it.url?.let { androidUriProvider.getHost(it) }
            host?.to(it)
        }.toMap()

    suspend fun urlWithCustomParams(url: String): String {
        val params = urls[androidUriProvider.getHost(url)]?.params.orEmpty()

        val queryParams = params
            .map { it.key to getValue(it.type) }
            .mapNotNull { safeLet(it.first, it.second) { key, value -> key to value } }
            .toMap()

        // When no parameter survives, the URL is returned unchanged.
        return if (queryParams.isNotEmpty()) {
            androidUriProvider.addQueryParams(url, queryParams)
        } else url
    }

    /**
     * Only "CUSTOMER_ID" produces a value, and only for a logged-in user. Any other type gives
     * null, which drops that parameter.
     */
    private suspend fun getValue(type: String?) = when (type) {
        "CUSTOMER_ID" -> if (userRepository.isUserLoggedIn()) {
            userRepository.getUserId()
        } else {
            null
        }
        else -> null
    }
}
