/*
 * Provides the plain Algolia sort source, which adds nothing to the base data source except
 * calling its setup() when constructed. isEnabled returns true only when the first enabled Algolia
 * integration has non-empty sort options and AlgoliaInitializerRepository enables sort and filter.
 */
package co.belvirex.app.utils.dataSources.sort.algolia

import co.belvirex.app.models.settings.integrations.algolia.AlgoliaIntegration
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.helpers.algolia.algoliaclient.AlgoliaClientHelper
import co.belvirex.app.utils.helpers.algolia.algoliaclient.AlgoliaClientHelperInterface
import co.belvirex.app.utils.repositories.algoliainitializer.AlgoliaInitializerRepository

import com.google.gson.Gson

@Deprecated("Will move to search module", replaceWith = ReplaceWith("co.belvirex.search.<someSubPackage>.<nameOfThisFile>"))
class DefaultAlgoliaSortDataSource(algoliaClientHelper: AlgoliaClientHelperInterface = AlgoliaClientHelper) : BaseAlgoliaSortDataSource(algoliaClientHelper) {

    init {
        setup()
    }

    companion object {
        /**
         * A null app, settings or integration list, or no enabled Algolia integration, gives
         * false.
         */
        fun isEnabled(): Boolean = BelvirexConfiguration.app?.settings?.getIntegrations(Gson())
            ?.firstOrNull { it is AlgoliaIntegration && it.enabled }
            ?.let { (it as AlgoliaIntegration).sortOptions?.isNotEmpty() == true && AlgoliaInitializerRepository.isEnabledForSortAndFilter }
            ?: false
    }
}
