/*
 * The three availability states that the payment block can show for a product.
 */
package co.belvirex.app.productdetails.utils.enums

enum class ProductAvailabilityType { AVAILABLE, NOTIFY_WHEN_AVAILABLE, OUT_OF_STOCK }
