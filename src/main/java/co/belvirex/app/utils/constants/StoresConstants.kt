package co.belvirex.app.utils.constants

/** Settings that belong to one merchant's store. */
object StoresConstants {
    /**
     * Each merchant's values are nested under their own object, so one store's settings stay apart
     * from another's.
     */
    object ChubbiesConstants {
        /** Collection title to the product tag its products carry. */
        val tags = mapOf(
            "Shorts" to "shorts",
            "Swim" to "swim-trunks",
            "Shirts" to "shirts",
            "Pants" to "pants",
        )
    }
}
