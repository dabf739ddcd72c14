package co.belvirex.app.utils.repositories.productoptions

import co.belvirex.app.models.productoption.ProductOption
import co.belvirex.app.models.productoption.ProductOptionValue
import com.shopify.buy3.Storefront

/**
 * Which option values of a product can still be bought, given the values chosen so far.
 */
interface ProductOptionsRepositoryInterface {
    /**
     * [productOptionsSelectionMap] maps option names to the chosen value's index (null: none).
     */
    fun isProductOptionValueAvailableForPurchase(
        product: Storefront.Product,
        productOptionValue: ProductOptionValue,
        productOption: ProductOption,
        productOptionsSelectionMap: Map<String, Int?>
    ): Boolean
}
