/*
 * Converts a Storefront query result into a BelvirexShop and fills in currency and country
 * defaults when localization data is missing.
 */
package co.belvirex.app.utils.extensions.shopify

import co.belvirex.datamodel.models.commerce.BelvirexShop

import com.shopify.buy3.Storefront

fun Storefront.QueryRoot.toBelvirexShop(): BelvirexShop {
    return BelvirexShop(
        name = shop.name,
        defaultCurrencyIsoCode = localization?.country?.getCurrencyIsoCode() ?: "USD",
        defaultCountryIsoCode = localization?.country?.isoCode?.name ?: "US",
        supportedCurrencyIsoCodes = localization?.availableCountries?.mapNotNull {
            // Countries without a currency code are skipped, and distinct keeps one entry for a
            // code that several countries share.
            it.getCurrencyIsoCode()
        }?.distinct().orEmpty(),
        shipsToCountries = shop.shipsToCountries?.map {
            it.name
        }.orEmpty(),
        brandedUrl = shop.primaryDomain?.url
    )
}
