package co.belvirex.datamodel.models.commerce

/**
 * The shop as the app uses it: name, default currency and country, the currencies it sells in and
 * the countries it ships to.
 */
data class BelvirexShop(
    val name: String? = null,
    val defaultCurrencyIsoCode: String? = null,
    val defaultCountryIsoCode: String? = null,
    val supportedCurrencyIsoCodes: List<String> = listOf(),
    val shipsToCountries: List<String> = listOf(),
    val brandedUrl: String? = null
)
