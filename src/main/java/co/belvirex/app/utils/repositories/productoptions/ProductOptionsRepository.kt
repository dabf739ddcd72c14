/*
 * Answers which option values stay purchasable for a partial selection by matching them against
 * the product's variants for sale.
 */
package co.belvirex.app.utils.repositories.productoptions

import co.belvirex.app.models.productoption.ColoredProductOptionValue
import co.belvirex.app.models.productoption.ProductOption
import co.belvirex.app.models.productoption.ProductOptionValue
import co.belvirex.app.utils.extensions.shopify.getAvailableVariants
import com.shopify.buy3.Storefront

class ProductOptionsRepository : ProductOptionsRepositoryInterface {

    /**
     * A colour is available when its product is; any other value when a variant for sale has it
     * together with the values chosen for the other options.
     */
    override fun isProductOptionValueAvailableForPurchase(
        product: Storefront.Product,
        productOptionValue: ProductOptionValue,
        productOption: ProductOption,
        productOptionsSelectionMap: Map<String, Int?>
    ): Boolean {
        if (productOptionValue is ColoredProductOptionValue) return productOptionValue.product.availableForSale == true
        // Turns the chosen indices into name and value pairs. It skips this option, options with
        // no choice and names or indices the product lacks; e.g. {Size: 1, Fit: null} with sizes
        // [S, M] gives [(Size, M)].
        val otherChoices = productOptionsSelectionMap.mapNotNull { (name, index) ->
            if (name == productOption.name || index == null) null
            else product.options?.firstOrNull { it.name == name }?.values?.getOrNull(index)?.let { name to it }
        }
        return product.getAvailableVariants().any { variant ->
            val options = variant.selectedOptions.associate { it.name to it.value }
            // With no other choices, a variant for sale that carries this value is enough.
            options[productOption.name] == productOptionValue.name && otherChoices.all { (name, value) -> options[name] == value }
        }
    }
}
