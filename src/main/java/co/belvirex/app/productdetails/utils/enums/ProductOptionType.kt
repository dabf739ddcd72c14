package co.belvirex.app.productdetails.utils.enums

/**
 * PRODUCT picks a variant of this product; COLORED_PRODUCT and SISTER_PRODUCT open another product.
 */
enum class ProductOptionType { PRODUCT, COLORED_PRODUCT, SISTER_PRODUCT }
