/*
 * Tells which button started an add to cart: the regular add-to-cart button or the SHOP_PAY one.
 */
package co.belvirex.app.productdetails.utils.enums

enum class AddToCartSource { ADD_TO_CART, SHOP_PAY }
