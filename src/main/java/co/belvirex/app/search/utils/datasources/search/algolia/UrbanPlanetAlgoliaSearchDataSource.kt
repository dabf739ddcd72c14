/*
 * Builds the Algolia query for the base search flow. It is limited to in-stock products tagged
 * with the Urban Planet brand, in one language that depends on which app is running.
 */
package co.belvirex.app.search.utils.datasources.search.algolia

import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepository
import co.belvirex.utilities.extensions.numbers.orZero

import com.algolia.search.saas.Query

object UrbanPlanetAlgoliaSearchDataSource : BaseAlgoliaSearchDataSource() {

    override fun buildQuery(searchTerm: String, nextPage: Boolean): Query {
        return Query(searchTerm).apply {
            setHitsPerPage(this@UrbanPlanetAlgoliaSearchDataSource.hitsPerPage)
            setClickAnalytics(true)

            val filters = StringBuilder()

            // Only this app gets English-tagged results; every other app gets the French tag.
            if (AppSwitchRepository.isCurrentApp("t9hJ1jRlGT")) {
                filters.append("tags:\"brand Urban Planet\" AND tags:language_en AND inventory_quantity>0")
            } else {
                filters.append("tags:\"brand Urban Planet\" AND tags:language_fr AND inventory_quantity>0")
            }

            setFilters(filters.toString())

            // Set the page we want to load
            if (nextPage && latestPageResults != null) {
                // Asks for the page after the stored one, so a stored page 0 gives page 1.
                setPage(latestPageResults?.page.orZero() + 1)
            } else {
                latestPageResults = null
            }
        }
    }

}
