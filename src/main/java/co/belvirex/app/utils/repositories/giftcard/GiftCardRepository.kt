package co.belvirex.app.utils.repositories.giftcard

import co.belvirex.app.R
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.utils.dataSources.shopify.checkout.checkout.CheckoutDataSourceInterface
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.pokos.UserException

/**
 * Gift cards paid with at checkout. With the Aptos gift card integration on, cards also have a PIN.
 */
class GiftCardRepository {

    /**
     * Read on each access, so it follows the integration being switched on or off.
     */
    val isPinRequired: Boolean
        get() = IntegrationsValues.getIntegrationIfEnabled(IntegrationsValues.APTOS_GIFT_CARD) != null

    /** Applies the card to the checkout [checkoutId]; a data source that takes no cards gives null. */
    suspend fun applyGiftCard(
        checkoutId: String,
        giftCardNumber: String,
        giftCardPin: String?,
        checkoutDataSource: CheckoutDataSourceInterface
    ): Checkout? {
        // Checked before any call, so a missing PIN fails without touching the checkout. A blank
        // PIN counts as missing.
        if (isPinRequired && giftCardPin.isNullOrBlank()) throw UserException(messageRes = R.string.cart_error_gift_card_pin)
        return checkoutDataSource.applyGiftCard(giftCardNumber, checkoutId)
    }
}
