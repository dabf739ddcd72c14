/*
 * Extends ProductOptionValue with a mutable isDesignated flag and an optional productHandle.
 */
package co.belvirex.app.productdetails.models.productoptions

import co.belvirex.app.models.productoption.ProductOptionValue

class SisterProductOptionValue(
    name: String,
    var isDesignated: Boolean,
    val productHandle: String?
) : ProductOptionValue(name = name)
