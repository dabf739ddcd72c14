package co.belvirex.app.utils.dataSources.shop

import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.extensions.shopify.toBelvirexShop
import co.belvirex.datamodel.models.commerce.BelvirexShop

/**
 * The shop through the Shopify SDK (ShopifyHelper's client, so after ShopifyHelper.setupClient).
 */
class ShopifyShopDataSource(private val shopQueries: ShopQueries = ShopQueries) {

    /**
     * Goes through ShopifyHelper's client, so setupClient must have run first; a failing call
     * throws to the caller.
     */
    suspend fun fetchShop(): BelvirexShop =
        ShopifyHelper.observableCall(shopQueries.fetchShopQuery()).toBelvirexShop()
}
