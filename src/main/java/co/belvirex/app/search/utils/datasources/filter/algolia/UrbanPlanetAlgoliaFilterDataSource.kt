package co.belvirex.app.search.utils.datasources.filter.algolia

import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository

/** Urban Planet's stores (English and French) filter their collections through Algolia. */
object UrbanPlanetAlgoliaFilterDataSource : BaseAlgoliaFilterDataSource() {
    /**
     * A missing integration counts as disabled, whatever the store check gives.
     */
    override val isEnabled: Boolean
        get() = getIntegration()?.enabled.orFalse() && ShopifyStoreRepository.isUrbanPlanet()
}
