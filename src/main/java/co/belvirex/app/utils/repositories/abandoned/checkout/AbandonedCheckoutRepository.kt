/*
 * Turns a checkout saved in preferences into product images and its payment type, gated by
 * isEnabled. Each fetch consumes the stored checkout, so a second call throws until another is
 * saved.
 */
package co.belvirex.app.utils.repositories.abandoned.checkout

import co.belvirex.app.models.checkout.LocalCheckout
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.dataSources.shopify.variants.ShopifyVariantsDataSource
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.extensions.isNotNull
import co.belvirex.app.utils.extensions.shopify.getImage
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.checkoutrouting.CheckoutRoutingRepository
import co.belvirex.app.utils.repositories.storelocator.StoreLocatorRepository
import co.belvirex.app.utils.sealeds.exceptions.CheckoutException

object AbandonedCheckoutRepository : AbandonedCheckoutRepositoryInterface {

    /**
     * Each read and write goes through PreferencesHelper, so the value persists and this object
     * holds no copy of its own.
     */
    private var localCheckout: LocalCheckout?
        get() = PreferencesHelper.getInstance().localCheckout
        set(value) {
            PreferencesHelper.getInstance().localCheckout = value
        }

    override fun isEnabled(): Boolean {
        return localCheckout.isNotNull() &&
                BelvirexConfiguration.themeOptions?.isCheckoutAlertEnabled == true &&
                !StoreLocatorRepository.isStorePickupEnabled &&
                !CheckoutRoutingRepository.shouldSignIn
    }

    override suspend fun fetchAbandonedCheckout(): Pair<List<String>, PaymentType> {
        val throwable = CheckoutException.AbandonedCheckoutException()
        val checkoutId = localCheckout?.id ?: throw throwable

        // When the cart currency differs from the checkout's, the checkout is fetched a second
        // time and that result is used without checking again.
        val checkout = CheckoutRepository.fetchCheckout(checkoutId).let {
            if (CartRepository.cartCurrencyDoesNotMatch(it.currencyCode)) {
                return@let CheckoutRepository.fetchCheckout(checkoutId)
            }

            it
        }

        val lineItems = checkout.lineItemVariants
        val paymentType = localCheckout?.paymentType ?: PaymentType.WEB_CHECKOUT
        // Cleared before images are resolved, so even if no images are found, the next call fails
        // at the id check.
        localCheckout = null

        val images = ShopifyVariantsDataSource.findVariantsById(lineItems, null)
            .mapNotNull { it.product.getImage() }
        if (images.isEmpty()) throw throwable

        return images to paymentType
    }
}
