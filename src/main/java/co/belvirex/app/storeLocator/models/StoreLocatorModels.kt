package co.belvirex.app.storeLocator.models

/** What the map's info window shows of a store (kept in the marker's snippet as JSON). */
data class InfoWindowData(val address: String?, val isFavorited: Boolean?)

/** All the shop's stores, or the stores where the cart can be picked up. */
enum class StoresViewMode {
    /**
     * Declaration order fixes the ordinals: ALL_STORES is 0, SELECT_PICKUP_STORE is 1.
     */
    ALL_STORES,
    SELECT_PICKUP_STORE
}
