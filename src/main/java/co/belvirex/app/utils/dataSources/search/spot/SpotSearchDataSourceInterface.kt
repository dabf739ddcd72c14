package co.belvirex.app.utils.dataSources.search.spot

import co.belvirex.app.models.settings.integrations.search.SpotIntegration
import co.belvirex.app.utils.dataSources.search.SearchDataSourceInterface
import com.shopify.buy3.Storefront

/** Spot search, also used by the Spot filters with their own query conditions. */
interface SpotSearchDataSourceInterface : SearchDataSourceInterface {
    val integration: SpotIntegration?

    /** The conditions every Spot search sends. */
    fun buildBaseQuery(displaySoldOut: Boolean): List<Map<String, Any>>

    /**
     * searchTerm defaults to null, so filter queries can run without one.
     */
    suspend fun performSearch(query: List<Map<String, Any>>, nextPage: Boolean, searchTerm: String? = null): Pair<List<Storefront.Product>, Boolean?>
}
