/*
 * Recommendations as bare id and search-string lists, each empty by default.
 */
package co.belvirex.app.search.models

data class ServiceRecommendations(
    val productsIds: List<String> = listOf(),
    val searches: List<String> = listOf(),
    val collectionsIds: List<String> = listOf()
)
