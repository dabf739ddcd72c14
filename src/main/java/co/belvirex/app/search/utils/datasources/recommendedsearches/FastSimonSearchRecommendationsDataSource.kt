/*
 * Gathers search recommendations (product ids, search terms and collection ids) from a remote
 * search service, both for a trending view and for a typed search term. The companion reads its
 * settings from the first enabled FastSimonIntegration in the app settings on every property
 * access, and a missing value becomes an empty string. Each public fetch makes its service calls
 * one after another and merges them into a ServiceRecommendations. Each helper catches any
 * exception, logs it and returns null, and the fetch turns that null into an empty list, so one
 * failed call gives partial results instead of an error.
 */
package co.belvirex.app.search.utils.datasources.recommendedsearches

import co.belvirex.app.models.settings.integrations.search.FastSimonIntegration
import co.belvirex.app.search.models.ServiceRecommendations
import co.belvirex.app.search.models.responses.fastSimon.FastSimonResult
import co.belvirex.app.search.models.responses.fastSimon.FastSimonTrendingSearchTerms
import co.belvirex.app.search.utils.services.FastSimonService
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.helpers.RetrofitHelper
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.helpers.RawIdHelperInterface
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger
import co.belvirex.app.utils.extensions.orFalse
import com.google.gson.Gson

class FastSimonSearchRecommendationsDataSource(
    private val retrofitHelper: RetrofitHelper = RetrofitHelper,
    private val logger: LogInterface = Logger,
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper
) : SearchRecommendationsDataSourceInterface {

    /**
     * Built from baseUrl on first use and then kept by lazy, so a later change to the
     * integration's baseUrl does not reach this client.
     */
    private val fastSimonService by lazy {
        retrofitHelper.createClient(baseUrl, null, "X-Authorization").create(FastSimonService::class.java)
    }

    companion object {
        /**
         * Settings are parsed again with a new Gson on each read, and an integration that is
         * present but disabled yields null here.
         */
        private val fastSimonIntegration: FastSimonIntegration?
            get() = BelvirexConfiguration.app
                ?.settings
                ?.getIntegrations(Gson())
                ?.firstOrNull { it is FastSimonIntegration && it.enabled } as? FastSimonIntegration

        val baseUrl: String
            get() = fastSimonIntegration?.baseUrl.orEmpty()

        val storeId: String
            get() = fastSimonIntegration?.storeId.orEmpty()

        val storeUrl: String
            get() = fastSimonIntegration?.domain.orEmpty()

        val uuid: String
            get() = fastSimonIntegration?.key.orEmpty()

        /**
         * Because the getter above keeps only enabled integrations, this is true only when an
         * enabled integration is found.
         */
        val isEnabled: Boolean
            get() = fastSimonIntegration?.enabled.orFalse()
    }

    override fun isEnabled(): Boolean {
        return FastSimonSearchRecommendationsDataSource.isEnabled
    }

    /**
     * Trending searches are fetched before collections, and a null result from either becomes
     * empty lists in the result.
     */
    override suspend fun fetchTrendingRecommendations(): ServiceRecommendations {
        val trendingSearchesTerms = getTrendingSearches()
        val productIds = trendingSearchesTerms?.toProductIds(rawIdHelper).orEmpty()
        val trendingSearchTerms = trendingSearchesTerms?.searches.orEmpty()
        val collectionIds = getTrendingCollections().orEmpty()
        return ServiceRecommendations(productIds, trendingSearchTerms, collectionIds)
    }

    override suspend fun fetchPopularRecommendations(searchTerm: String): ServiceRecommendations {
        val searchTerms = getPopularSearchTerms(searchTerm).orEmpty()
        val mainSearchResponse = getPopularProducts(searchTerm)
        // An item or category with a null id becomes an empty string, so each list keeps one entry
        // per returned element.
        val productIds = mainSearchResponse?.items?.map { it.id.orEmpty() } ?: emptyList()
        val collectionIds = mainSearchResponse?.categories?.map { it.id.orEmpty() } ?: emptyList()
        return ServiceRecommendations(productIds, searchTerms, collectionIds)
    }

    internal suspend fun getPopularSearchTerms(searchTerm: String): List<String>? {
        return try {
            // With no store domain the request is skipped, and fetchPopularRecommendations then
            // uses an empty term list.
            if (storeUrl.isBlank()) return null
            fastSimonService.getPopularSearchTerms(
                searchTerm = searchTerm,
                storeUrl = storeUrl
            ).searchTerms.map { it.searchTerm }
        } catch (e: Exception) {
            logger.logError(Logger.getTAG(this), e.message, e)
            null
        }
    }

    internal suspend fun getPopularProducts(searchTerm: String): FastSimonResult? {
        return try {
            // Unlike getPopularSearchTerms, this sends the request even when storeId or uuid is
            // empty.
            fastSimonService.getPopularProducts(
                searchTerm = searchTerm,
                storeId = storeId,
                uuid = uuid
            )
        } catch (e: Exception) {
            logger.logError(Logger.getTAG(this), e.message, e)
            null
        }
    }

    internal suspend fun getTrendingSearches(): FastSimonTrendingSearchTerms? {
        return try {
            fastSimonService.getTrendingSearches(
                storeId = storeId,
                uuid = uuid,
                json = "json"
            )
        } catch (e: Exception) {
            logger.logError(Logger.getTAG(this), e.message, e)
            null
        }
    }

    internal suspend fun getTrendingCollections(): List<String>? {
        return try {
            fastSimonService.getTrendingCollections(
                storeId = storeId,
                key = uuid,
                apiType = "json"
            ).map { it.id.orEmpty() }
        } catch (e: Exception) {
            logger.logError(Logger.getTAG(this), e.message, e)
            null
        }
    }
}
