package co.belvirex.app.search.utils.datasources.filter.algolia

import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository

/** Fashion Nova's production store filters its collections through its Algolia integration. */
object FashionNovaAlgoliaFilterDataSource : BaseAlgoliaFilterDataSource() {
    /**
     * Both checks must pass; a missing integration counts as disabled.
     */
    override val isEnabled: Boolean
        get() = getIntegration()?.enabled.orFalse() && ShopifyStoreRepository.isFashionNovaProd()
}
