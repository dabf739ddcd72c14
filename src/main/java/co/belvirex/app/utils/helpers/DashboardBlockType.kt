/*
 * Lists the dashboard block kinds and maps both numeric codes and string identifiers to them. Any
 * input that is not recognised falls back to UNKNOWN.
 */
package co.belvirex.app.utils.helpers

/**
 *  Block types corresponding to API response.
 */
enum class DashboardBlockType(val value: Int) {
    UNKNOWN(0x0),
    BANNER(0x1),
    COLLECTIONS_CAROUSEL(0x2),
    FEATURED_PRODUCTS_GRID(0x3),
    MULTI_COLLECTIONS_CIRCLES(0x4),
    SEARCH_BAR(0x5),
    SINGLE_COLLECTION_CARD(0x6),
    SINGLE_COLLECTION_CAROUSEL(0x7),
    VIDEO(0x8),
    RECENTLY_VIEWED(0x9),
    COUNTDOWN_TIMER(0xa),
    WEBVIEW(0xb),
    UGC(0xc),
    CUSTOM(0xd);

    companion object {
        /**
         * Built once from every constant, so each code looks up its type directly.
         */
        private val intMap: Map<Int, DashboardBlockType> =
            values().associateBy { it.value }

        /**
         * For example, fromInt(0xa) returns COUNTDOWN_TIMER, while fromInt(99) is not in the map
         * and returns UNKNOWN.
         */
        fun fromInt(type: Int) = intMap[type] ?: UNKNOWN

        /**
         * Null, or a string not listed here, maps to UNKNOWN. Matching is exact, so "Banner" also
         * gives UNKNOWN.
         */
        fun fromString(string: String?) = when (string) {
            "banner" -> BANNER
            "collections-carousel" -> COLLECTIONS_CAROUSEL
            "featured-products-grid" -> FEATURED_PRODUCTS_GRID
            "multi-collections-circles" -> MULTI_COLLECTIONS_CIRCLES
            "search-bar" -> SEARCH_BAR
            "single-collection-card" -> SINGLE_COLLECTION_CARD
            "single-collection-carousel" -> SINGLE_COLLECTION_CAROUSEL
            "video" -> VIDEO
            "recently-viewed" -> RECENTLY_VIEWED
            "countdown-timer" -> COUNTDOWN_TIMER
            "webview" -> WEBVIEW
            "shoppable-instagram" -> UGC
            "custom" -> CUSTOM
            else -> UNKNOWN
        }
    }
}
