/*
 * Builds the Algolia query for the base search flow. It keeps only products whose inventory is
 * above zero and continues paging from the stored results.
 */
package co.belvirex.app.search.utils.datasources.search.algolia

import co.belvirex.utilities.extensions.numbers.orZero

import com.algolia.search.saas.Query

object AlgoliaSearchDataSource: BaseAlgoliaSearchDataSource() {

    override fun buildQuery(searchTerm: String, nextPage: Boolean): Query {
        return Query(searchTerm).apply {
            setHitsPerPage(this@AlgoliaSearchDataSource.hitsPerPage)
            setClickAnalytics(true)
            setFilters("inventory_quantity>0")

            // Set the page we want to load
            if (nextPage && latestPageResults != null) {
                // A stored page 2 requests page 3; a missing page number counts as 0.
                setPage(latestPageResults?.page.orZero() + 1)
            } else {
                latestPageResults = null
            }
        }
    }

}
