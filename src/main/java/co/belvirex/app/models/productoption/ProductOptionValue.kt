package co.belvirex.app.models.productoption

/** One value of a product option, e.g. "M". */
open class ProductOptionValue(val name: String)
