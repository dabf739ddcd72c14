package co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.productoptionvalue

/** One value of a product option in a variant selector. */
abstract class ProductOptionValueViewItem(
    open val name: String,
    open val isSelected: Boolean,
    open val isAvailableForPurchase: Boolean
)
