/*
 * Describes one product option shown inline: its name, type, and its inline-specific values.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoption

import co.belvirex.app.productdetails.utils.enums.ProductOptionType
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoptionvalue.ProductOptionValueInlineViewItem

/**
 * Mirrors the dropdown variant but has no modal flag, and its values override is narrowed to
 * inline value items.
 */
data class ProductOptionInlineViewItem(
    override val name: String,
    override val productOptionType: ProductOptionType,
    override val values: List<ProductOptionValueInlineViewItem>
) : ProductOptionViewItem(
    name,
    productOptionType
)
