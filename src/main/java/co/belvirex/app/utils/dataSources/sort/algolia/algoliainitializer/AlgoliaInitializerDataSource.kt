package co.belvirex.app.utils.dataSources.sort.algolia.algoliainitializer

import co.belvirex.app.utils.dataSources.sort.algolia.CultureKingsAlgoliaSortDataSource
import co.belvirex.app.utils.dataSources.sort.algolia.DefaultAlgoliaSortDataSource

/** Algolia sorting is on when one of the sources AlgoliaSortDataSourceFactory picks from is. */
@Suppress("DEPRECATION")
object AlgoliaInitializerDataSource : AlgoliaInitializerDataSourceInterface {
    /**
     * Either source being enabled turns Algolia sorting on. Both are consulted, so neither can be
     * dropped from here alone.
     */
    override fun isAlgoliaSortEnabled(): Boolean =
        CultureKingsAlgoliaSortDataSource.isEnabled() || DefaultAlgoliaSortDataSource.isEnabled()
}
