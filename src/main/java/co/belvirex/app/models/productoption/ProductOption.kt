package co.belvirex.app.models.productoption

/**
 * A product option as the product page lists it, e.g. "Size" with its values in order.
 */
open class ProductOption(val name: String, open val values: List<ProductOptionValue>)
