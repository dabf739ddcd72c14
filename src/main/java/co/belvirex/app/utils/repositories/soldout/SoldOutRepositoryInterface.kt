package co.belvirex.app.utils.repositories.soldout

/**
 * Unset in the theme means sold-out products are shown.
 */
interface SoldOutRepositoryInterface {
    /** Whether lists show products that are sold out. */
    fun getDisplaySoldOutProducts(): Boolean
}
