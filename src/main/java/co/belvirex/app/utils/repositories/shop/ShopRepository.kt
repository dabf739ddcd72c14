/*
 * Loads shop data from the Belvirex source and falls back to the Shopify source on any exception.
 * Both sources and the logger are constructor parameters with defaults, so callers can replace
 * them.
 */
package co.belvirex.app.utils.repositories.shop

import co.belvirex.app.utils.dataSources.shop.ShopifyShopDataSource
import co.belvirex.app.utils.dataSources.shop.BelvirexShopDataSource
import co.belvirex.datamodel.models.commerce.BelvirexShop
import co.belvirex.utilities.LogInterface
import co.belvirex.utilities.Logger

class ShopRepository(
    private val belvirexShopDataSource: BelvirexShopDataSource = BelvirexShopDataSource(),
    private val shopifyShopDataSource: ShopifyShopDataSource = ShopifyShopDataSource(),
    private val logger: LogInterface = Logger
) {

    /**
     * shopName and shopifyAccessToken reach only the first source. The fallback fetchShop takes no
     * arguments.
     */
    suspend fun fetchShop(
        shopName: String,
        shopifyAccessToken: String
    ): BelvirexShop {
        // The Belvirex source is tried first; any exception falls through to the Shopify Storefront
        // fetch.
        return try {
            belvirexShopDataSource.fetchShop(
                shopName = shopName,
                shopifyAccessToken = shopifyAccessToken
            )
        } catch (e: Exception) {
            // silently log, and try the fallback method of fetching
            logger.logError(
                tag = with(Logger) { this@ShopRepository.TAG },
                message = "Failed to fetch shop query from Belvirex CDN. Trying Storefront SDK.",
                throwable = e
            )
            // If the fallback also throws, the exception goes to the caller.
            shopifyShopDataSource.fetchShop()
        }
    }

}
