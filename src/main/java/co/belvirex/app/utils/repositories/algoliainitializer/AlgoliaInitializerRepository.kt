package co.belvirex.app.utils.repositories.algoliainitializer

import co.belvirex.app.models.settings.integrations.algolia.AlgoliaIntegration
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.algolia.algoliaclient.AlgoliaClientHelper

/**
 * Both checks run on every read, and each read builds a new Algolia client.
 */
object AlgoliaInitializerRepository {
    /**
     * Collections are sorted and filtered through Algolia once its client can be built and the
     * integration names the filters to offer.
     */
    val isEnabledForSortAndFilter: Boolean
        get() = AlgoliaClientHelper.client != null &&
            !IntegrationsValues.getIntegrationByTypeIfEnabled<AlgoliaIntegration>()?.filterOptions.isNullOrEmpty()
}
