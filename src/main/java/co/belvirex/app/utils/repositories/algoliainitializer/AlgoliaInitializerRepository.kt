package co.belvirex.app.utils.repositories.algoliainitializer

import co.belvirex.app.utils.helpers.algolia.algoliaclient.AlgoliaClientHelper

object AlgoliaInitializerRepository {
    /** Collections can be sorted and filtered through Algolia once its client can be built. */
    val isEnabledForSortAndFilter: Boolean
        get() = AlgoliaClientHelper.client != null
}
