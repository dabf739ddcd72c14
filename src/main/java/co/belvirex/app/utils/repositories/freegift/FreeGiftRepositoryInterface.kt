package co.belvirex.app.utils.repositories.freegift

import androidx.lifecycle.LiveData
import co.belvirex.app.models.checkout.Checkout

/**
 * The free gift a discount code brings (themeOptions.freeGiftDiscount).
 */
interface FreeGiftRepositoryInterface {
    /**
     * Emits the text to show the shopper about a removed free gift. No method returns it, so
     * observe this.
     */
    val freeGiftRemovedMessageLiveData: LiveData<String>

    /** True when [discountCode] is the free gift's code and the gift is not in the cart yet. */
    fun shouldAddFreeGift(discountCode: String): Boolean

    /** Adds the gift to the cart and the checkout and applies [discountCode]; the updated checkout. */
    suspend fun addFreeGiftDiscountCode(discountCode: String, checkout: Checkout): Checkout
}
