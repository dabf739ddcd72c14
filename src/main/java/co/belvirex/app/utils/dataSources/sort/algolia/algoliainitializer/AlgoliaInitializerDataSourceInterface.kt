package co.belvirex.app.utils.dataSources.sort.algolia.algoliainitializer

/**
 * A single switch for whether sorting goes through Algolia.
 */
interface AlgoliaInitializerDataSourceInterface {
    /** Whether collections (and the dashboard's collection blocks) are sorted through Algolia. */
    fun isAlgoliaSortEnabled(): Boolean
}
