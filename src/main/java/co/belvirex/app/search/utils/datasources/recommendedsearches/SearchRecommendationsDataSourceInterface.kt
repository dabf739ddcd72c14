/*
 * Defines the contract for a recommendation source: whether it is usable, popular suggestions for
 * a term, and trending suggestions without a term.
 */
package co.belvirex.app.search.utils.datasources.recommendedsearches

import co.belvirex.app.search.models.ServiceRecommendations

interface SearchRecommendationsDataSourceInterface {
    fun isEnabled(): Boolean
    suspend fun fetchPopularRecommendations(searchTerm: String): ServiceRecommendations
    suspend fun fetchTrendingRecommendations(): ServiceRecommendations
}
