package co.belvirex.app.utils.repositories.soldout

import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.extensions.orTrue

/**
 * Sold-out products are shown unless the theme option displaySoldOutProducts is false.
 */
object SoldOutRepository : SoldOutRepositoryInterface {
    /**
     * A missing theme options object and an unset option both mean true.
     */
    override fun getDisplaySoldOutProducts() = BelvirexConfiguration.themeOptions?.displaySoldOutProducts.orTrue()
}
