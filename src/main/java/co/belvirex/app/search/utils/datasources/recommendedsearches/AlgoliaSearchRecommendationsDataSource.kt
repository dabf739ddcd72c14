/*
 * Supplies search-suggestion strings from an Algolia popular-searches index. Both fetch methods
 * build a Query and pass it to buildRequest. buildRequest gets the index through
 * getPopularSearchesIndex, runs the search asynchronously, and maps each hit's query text into the
 * searches list of ServiceRecommendations. A failure in either the search or the mapping is logged
 * and gives an empty list instead of an exception.
 */
package co.belvirex.app.search.utils.datasources.recommendedsearches

import co.belvirex.app.search.models.ServiceRecommendations
import co.belvirex.app.search.models.responses.algolia.AlgoliaPopularSearchesResponse
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.extensions.searchAlgoliaAsync
import co.belvirex.app.utils.helpers.algolia.algoliaclient.AlgoliaClientHelper
import co.belvirex.utilities.Logger
import co.belvirex.app.utils.extensions.isNotNull
import com.algolia.search.saas.Index
import com.algolia.search.saas.Query

object AlgoliaSearchRecommendationsDataSource : SearchRecommendationsDataSourceInterface {

    /**
     * Caps every query at 8 hits, so each recommendations list holds at most eight strings.
     */
    private const val hitsPerPage = 8
    private var popularSearchesIndex: Index? = null

    /**
     * True only when an index can be obtained. That needs an Algolia integration with a non-null
     * popularIndexName and a non-null AlgoliaClientHelper.client.
     */
    override fun isEnabled(): Boolean =
        getPopularSearchesIndex().isNotNull()

    /**
     * Builds a new index through getNewPopularSearchesIndex when popularSearchesIndex is null, and
     * returns null otherwise.
     */
    private fun getPopularSearchesIndex(): Index? =
        if (popularSearchesIndex == null) getNewPopularSearchesIndex() else null

    override suspend fun fetchPopularRecommendations(searchTerm: String): ServiceRecommendations {
        val popularSearchesQuery = buildPopularSearchesQuery(searchTerm)

        return ServiceRecommendations(
            searches = buildRequest(
                algoliaQuery = popularSearchesQuery
            )
        )
    }

    override suspend fun fetchTrendingRecommendations(): ServiceRecommendations {
        val trendingSearchesQuery = buildTrendingSearchesQuery()

        return ServiceRecommendations(
            searches = buildRequest(
                algoliaQuery = trendingSearchesQuery
            )
        )
    }

    private fun getNewPopularSearchesIndex(): Index? =
        when (val popularIndexName = IntegrationsValues.getAlgoliaIntegration()?.popularIndexName) {
            null -> null
            else -> AlgoliaClientHelper.client?.getIndex(popularIndexName)
        }

    /**
     * Searches with the user's term and turns click analytics on, unlike the trending query.
     */
    private fun buildPopularSearchesQuery(searchTerm: String): Query {
        val query = Query(searchTerm)
        query.setClickAnalytics(true)
        query.setHitsPerPage(hitsPerPage)

        return query
    }

    /**
     * Carries no search text and has click analytics switched off; only the hit cap matches the
     * popular query.
     */
    private fun buildTrendingSearchesQuery(): Query {
        val query = Query()
        query.setClickAnalytics(false)
        query.setHitsPerPage(hitsPerPage)

        return query
    }

    /**
     * A null index or a null response gives an empty list, and mapNotNull drops hits whose query
     * is null.
     */
    private suspend fun buildRequest(algoliaQuery: Query): List<String> {
        val response =  try {
            getPopularSearchesIndex()?.searchAlgoliaAsync(algoliaQuery, AlgoliaPopularSearchesResponse::class.java)
        } catch (e: Exception) {
            Logger.logError(
                tag = Logger.getTAG(this),
                message = e.message,
                throwable = e
            )
            // Returning here skips the mapping step, so a failed search shows up as no
            // recommendations.
            return emptyList()
        }

        try {
            return response?.hits?.mapNotNull {
                it.query
            } ?: emptyList()
        } catch (e: Exception) {
            Logger.logError(
                tag = Logger.getTAG(this),
                message = e.message,
                throwable = e
            )
            return emptyList()
        }
    }
}
