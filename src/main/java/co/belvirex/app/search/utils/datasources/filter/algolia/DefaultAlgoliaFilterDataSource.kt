/*
 * Default Algolia filter data source, enabled only when the inherited integration is enabled and
 * the Algolia initializer allows sort and filter.
 */
package co.belvirex.app.search.utils.datasources.filter.algolia

import co.belvirex.app.models.settings.integrations.algolia.AlgoliaIntegration
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.repositories.algoliainitializer.AlgoliaInitializerRepository

object DefaultAlgoliaFilterDataSource : BaseAlgoliaFilterDataSource() {

    override val isEnabled: Boolean
        get() = getIntegration()?.enabled.orFalse() &&
            AlgoliaInitializerRepository.isEnabledForSortAndFilter
}
