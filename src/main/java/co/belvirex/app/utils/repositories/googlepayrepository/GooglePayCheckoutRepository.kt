/*
 * Runs a Google Pay purchase for either the whole cart or a single item, keeping its progress in
 * this singleton's shared fields. A checkout entry point creates and stores the checkout.
 * androidPayCheckout builds a PayCart from that checkout and requests a masked wallet.
 * updateCheckout stores the wallet and returns shipping rates, and requestFullWallet asks for the
 * full wallet. completeAndroidCheckout then submits the payment, logs the result and resets state.
 * Because every step reads fields set by earlier ones, the calls must follow this order, and only
 * one purchase can be in progress at a time.
 */
package co.belvirex.app.utils.repositories.googlepayrepository

import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.Checkout
import co.belvirex.app.models.checkout.ShippingRate
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.dataSources.shopify.checkout.googlepay.GooglePayCheckoutDataSource
import co.belvirex.app.utils.enums.IntegrationsValues
import co.belvirex.app.utils.helpers.suspendingSafeLet
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.utilities.extensions.numbers.orZero

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wallet.FullWallet
import com.google.android.gms.wallet.MaskedWallet
import com.shopify.buy3.pay.PayCart
import com.shopify.buy3.pay.PayHelper

object GooglePayCheckoutRepository {

    /**
     * Set by either checkout entry point and read by updateCheckout and completeAndroidCheckout.
     * completeAndroidCheckout sets it back to null whenever it submits, whether or not payment
     * succeeds.
     */
    var checkout: Checkout? = null
    /**
     * Stored by updateCheckout so the no-argument requestFullWallet can pass it to the full-wallet
     * request later.
     */
    var maskedWallet: MaskedWallet? = null
    private var product: CartItem? = null
    private var googleApiClient: GoogleApiClient? = null
    private var payCart: PayCart? = null
    /**
     * Selects which analytics branch completeAndroidCheckout takes and whether the cart is emptied
     * afterwards.
     */
    private var isCartCheckout: Boolean = true

    private fun getGooglePayKey(): String? {
        return IntegrationsValues.getIntegration(IntegrationsValues.GOOGLE_PAY)?.key
    }

    fun isGooglePayEnabled(): Boolean {
        return IntegrationsValues.getIntegration(IntegrationsValues.GOOGLE_PAY)?.enabled == true
    }

    suspend fun productCheckout(product: CartItem?): Checkout {
        // Marks a single-item purchase and keeps the item so the success branch can log it.
        isCartCheckout = false
        GooglePayCheckoutRepository.product = product
        return checkout(product)
    }

    suspend fun cartCheckout(): Checkout {
        isCartCheckout = true
        // Clearing the item here stops one left over from an earlier product checkout from being
        // logged as part of a cart purchase.
        product = null
        return CheckoutRepository.checkout().also {
            checkout = it
        }
    }

    /**
     * Null prices, quantities and totals become zero in the PayCart. The PayCart is stored even
     * when no integration key exists, but the client is then neither kept nor connected and no
     * masked wallet is requested.
     */
    fun androidPayCheckout(client: GoogleApiClient, checkout: Checkout) {
        PayCart.builder()
            .merchantName(BelvirexConfiguration.shop?.name.orEmpty())
            .currencyCode(checkout.currencyCode.orEmpty())
            .shippingAddressRequired(checkout.requiresShipping == true)
            .countryCode(BelvirexConfiguration.shop?.defaultCountryIsoCode.orEmpty())
            .apply {
                checkout.products?.forEach { lineItem ->
                    addLineItem(lineItem.title.orEmpty(), lineItem.quantity.orZero(), lineItem.price.orZero())
                }
            }.run {
                subtotal(checkout.subtotal?.amountAsDecimal.orZero())
            }.totalPrice(checkout.total?.amountAsDecimal.orZero())
            .taxPrice(checkout.totalTax?.amountAsDecimal.orZero())
            .build()
            .also {
                payCart = it
            }

        getGooglePayKey()?.let {
            googleApiClient = client
            client.connect()
            PayHelper.requestMaskedWallet(googleApiClient, payCart, it)
        }

    }

    suspend fun completeAndroidCheckout(fullWallet: FullWallet?) {
        // Runs only when the checkout, full wallet and PayCart are all non-null. Otherwise nothing
        // is submitted, no state is reset and no error is thrown.
        suspendingSafeLet(checkout, fullWallet, payCart) { safeCheckout, safeFullWallet, safePaycart ->
            GooglePayCheckoutDataSource.completeCheckout(
                checkout = safeCheckout,
                fullWallet = safeFullWallet,
                payCart = safePaycart,
                currency = MultiCurrencyRepository.getCurrentSelectedCurrency()
            ).run {
                // On success, a cart purchase logs, attempts first-purchase logging and empties
                // the cart. A product purchase does both kinds of logging only while the item is
                // still set, and it never touches the cart.
                if (ready) {
                    if (isCartCheckout) {
                        AnalyticsHelper.newInstance().logGooglePayCartCheckoutSuccess(
                            checkout = safeCheckout,
                            CartRepository,
                            fullWallet?.googleTransactionId.orEmpty()
                        )
                        CheckoutRepository.attemptToLogFirstPurchase(checkout = safeCheckout)
                        CartRepository.clear()
                    } else {
                        product?.let {
                            AnalyticsHelper.newInstance().logGooglePayProductCheckoutSuccess(
                                checkout = safeCheckout,
                                it,
                                fullWallet?.googleTransactionId.orEmpty()
                            )
                            CheckoutRepository.attemptToLogFirstPurchase(checkout = safeCheckout)
                        }
                    }

                    checkout = null
                    product = null

                } else {
                    // State is reset before throwing, so the same checkout cannot be submitted
                    // again after a failed payment.
                    checkout = null
                    product = null
                    throw UserException(errorMessage ?: "Failed to process payment")
                }
            }
        }
    }

    fun requestFullWallet() {
        requestFullWallet(maskedWallet)
    }

    /**
     * The wallet is stored even when no checkout exists, in which case an empty list is returned.
     */
    suspend fun updateCheckout(maskedWallet: MaskedWallet?): List<ShippingRate> {
        this.maskedWallet = maskedWallet
        return suspendingSafeLet(checkout, maskedWallet) { checkout, maskedWallet ->
            getFilteredShippingRates(GooglePayCheckoutDataSource.updateCheckout(checkout, maskedWallet))
        } ?: emptyList()
    }

    internal suspend fun checkout(product: CartItem?): Checkout {
        return GooglePayCheckoutDataSource.createCheckout(
            products = listOf(product),
            email = UserRepository.getUserEmail(),
            countryCode = MultiCurrencyRepository.getCurrentCurrencyLocale().country
        ).also {
            checkout = it
        }
    }

    private fun requestFullWallet(maskedWallet: MaskedWallet?) {
        PayHelper.requestFullWallet(googleApiClient,payCart, maskedWallet)
    }

    /**
     * Rebuilds the stored PayCart with the checkout's shipping, total, tax and subtotal, with null
     * amounts becoming zero. It does nothing if either the checkout or the stored PayCart is null.
     */
    internal fun updatePayCartShipping(checkout: Checkout?) {
        checkout?.let {
            payCart = payCart?.toBuilder()?.run {
                shippingPrice(it.shippingLine?.priceV2?.amountAsDecimal.orZero())
                    .totalPrice(it.total?.amountAsDecimal.orZero())
                    .taxPrice(it.totalTax?.amountAsDecimal.orZero())
                    .subtotal(it.subtotal?.amountAsDecimal.orZero())
                    .build()
            }
        }
    }

    internal fun getFilteredShippingRates(shippingRates: List<ShippingRate>): List<ShippingRate> {
        // When this store check passes, every rate whose title matches one fixed string is
        // removed. Otherwise the list is returned unchanged.
        return if (ShopifyStoreRepository.isFashionNovaProd()) {
            shippingRates.filter { it.title != "FREE Employee HQ Pickup" }
        } else {
            shippingRates
        }
    }
}
