package co.belvirex.app.utils.dataSources.shop

import com.shopify.buy3.Storefront

/**
 * Holds the Storefront queries for the shop; they select just the fields that toBelvirexShop()
 * reads.
 */
object ShopQueries {

    /**
     * The shop's name, shipping countries and primary domain, and its localization: the default
     * country and every available one, each with its currency (what toBelvirexShop() reads).
     */
    fun fetchShopQuery(): Storefront.QueryRootQuery = Storefront.query { root ->
        root.shop { shop -> shop.name().shipsToCountries().primaryDomain { it.url() } }
            .localization { localization ->
                localization.country { it.isoCode().currency { currency -> currency.isoCode() } }
                    .availableCountries { it.isoCode().currency { currency -> currency.isoCode() } }
            }
    }
}
