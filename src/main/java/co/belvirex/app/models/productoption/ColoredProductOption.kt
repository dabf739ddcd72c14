package co.belvirex.app.models.productoption

import com.shopify.buy3.Storefront

/**
 * An option whose values are other products (the same item in other colours); choosing one opens
 * that product.
 */
class ColoredProductOption(name: String, override val values: List<ColoredProductOptionValue>) : ProductOption(name, values)

/** A colour of a [ColoredProductOption]: the product in that colour and its swatch image. */
class ColoredProductOptionValue(name: String, val product: Storefront.Product, val imageUrl: String?) : ProductOptionValue(name)
