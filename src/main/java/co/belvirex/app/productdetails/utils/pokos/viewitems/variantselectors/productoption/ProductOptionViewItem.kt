package co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoption

import co.belvirex.app.productdetails.utils.enums.ProductOptionType
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoptionvalue.ProductOptionValueViewItem

/** A product option in a variant selector, e.g. "Select size", with its values in order. */
abstract class ProductOptionViewItem(
    open val name: String,
    open val productOptionType: ProductOptionType
) {
    /**
     * In display order. If several values are selected, selectionIndexIfAny reports the first.
     */
    abstract val values: List<ProductOptionValueViewItem>

    /** The index of the selected value, null when none is selected. */
    val selectionIndexIfAny: Int?
        get() = values.indexOfFirst { it.isSelected }.takeIf { it >= 0 }
}
