package co.belvirex.app.productdetails.models.productoptions

import co.belvirex.app.models.productoption.ProductOption

/** The plus / misses / petite versions of a product, each a product of its own. */
class SisterProductOption(name: String, override val values: List<SisterProductOptionValue>) : ProductOption(name, values)
