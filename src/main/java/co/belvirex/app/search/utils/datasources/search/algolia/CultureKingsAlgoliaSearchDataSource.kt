package co.belvirex.app.search.utils.datasources.search.algolia

import co.belvirex.app.models.settings.integrations.algolia.AlgoliaIntegration
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.utilities.extensions.numbers.orZero

import com.algolia.search.saas.Query
import com.google.gson.Gson

/**
 * Unlike the object subclasses, each instance keeps its own paging state.
 */
class CultureKingsAlgoliaSearchDataSource : BaseAlgoliaSearchDataSource() {

    companion object {
        fun isEnabled(): Boolean {
            // Finds the first enabled Algolia integration without needing an instance, so callers
            // can check before creating one.
            return BelvirexConfiguration.app?.settings?.getIntegrations(Gson())
                ?.firstOrNull { it is AlgoliaIntegration && it.enabled }
                .let { it as? AlgoliaIntegration }?.enabled.orFalse()
        }
    }

    override fun buildQuery(searchTerm: String, nextPage: Boolean): Query {
        return Query(searchTerm).apply {
            setHitsPerPage(this@CultureKingsAlgoliaSearchDataSource.hitsPerPage)
            setClickAnalytics(true)
            // Uses custom Algolia attributes "inStock", "isForcedSoldOut", "isStayInCollection" and "isPublishedInApp"
            // Only display if in stock, forced sold out or kept in collection, and published in the app
            setFilters("(inStock:true OR isForcedSoldOut:1 OR isStayInCollection:1) AND isPublishedInApp:true")

            // Set the page we want to load
            if (nextPage && latestPageResults != null) {
                // Continues from the last loaded page, so page 3 follows page 2.
                setPage(latestPageResults?.page.orZero() + 1)
            } else {
                // A new search term starts again from the first page.
                latestPageResults = null
            }
        }
    }

}
