package co.belvirex.app.utils.constants

/**
 * Fixed values of the Shopify stores.
 */
object ShopifyConstants {
    /** Variant titles that mark a plus size. */
    val plusSizes = listOf("1X", "2X", "3X", "4X")

    /** Shipping countries whose checkout summary shows a duties line. */
    val COUNTRY_CODE_SHOW_DUTIES = listOf("CA", "GB", "AU")
}
