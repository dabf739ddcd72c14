package co.belvirex.app.utils.enums

/**
 * Why a free gift is in the cart: a discount code, or the cart passing a threshold amount.
 */
enum class FreeGiftType {
    /**
     * The gift comes from a discount code.
     */
    DISCOUNT_CODE,
    THRESHOLD_AMOUNT,
}
