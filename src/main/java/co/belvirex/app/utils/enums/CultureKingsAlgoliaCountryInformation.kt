package co.belvirex.app.utils.enums

/**
 * Culture Kings' Algolia indexes per store country: [rawCountryIndex] prefixes the products
 * indexes, [collectionRawIndex] holds each collection's default sort.
 */
enum class CultureKingsAlgoliaCountryInformation(
    val cultureKingCountry: String,
    val rawCountryIndex: String,
    val collectionRawIndex: String
) {
    /**
     * cultureKingCountry is the two-letter code of the store country.
     */
    AUSTRALIA("AU", "shopify_au_products", "shopify_au_collections"),
    NEW_ZEALAND("NZ", "shopify_nz_products", "shopify_nz_collections"),
    UNITED_STATES("US", "shopify_us_products", "shopify_us_collections")
}
