/*
 * Contract for recommendation repositories: an enabled flag, a product-preview flag, and
 * suspending fetches for trending recommendations and for ones driven by a search term.
 */
package co.belvirex.app.search.utils.repositories.recommendedsearches

import co.belvirex.app.search.models.Recommendations

interface SearchRecommendationsRepositoryInterface {

    val isEnabled: Boolean

    val supportsProductPreview: Boolean

    suspend fun fetchTrendingRecommendations(): Recommendations

    suspend fun fetchPopularRecommendations(searchTerm: String?): Recommendations
}
