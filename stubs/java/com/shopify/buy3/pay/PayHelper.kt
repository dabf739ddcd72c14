// Stand-in for the Shopify Mobile Buy SDK's Google Pay helpers (written from the app's callers).
// Wallet requests open the Google Wallet (stand-in: Wallet.load), whose answer the activity hands
// back to handleWalletResponse: a masked or full wallet, or a wallet error.
package com.shopify.buy3.pay

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wallet.FullWallet
import com.google.android.gms.wallet.MaskedWallet
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import java.math.BigDecimal

object PayHelper {
    const val REQUEST_CODE_MASKED_WALLET = 500
    const val REQUEST_CODE_FULL_WALLET = 501

    interface WalletResponseHandler {
        fun onMaskedWallet(maskedWallet: MaskedWallet)

        fun onFullWallet(fullWallet: FullWallet)

        fun onWalletError(requestCode: Int, errorCode: Int)
    }

    /** Results of other request codes are not the wallet's and are left alone. */
    @JvmStatic
    fun handleWalletResponse(requestCode: Int, resultCode: Int, data: Intent?, handler: WalletResponseHandler) {
        when {
            requestCode != REQUEST_CODE_MASKED_WALLET && requestCode != REQUEST_CODE_FULL_WALLET -> Unit
            resultCode != Activity.RESULT_OK -> handler.onWalletError(requestCode, data?.getIntExtra(WalletConstants.EXTRA_ERROR_CODE, 0) ?: 0)
            requestCode == REQUEST_CODE_MASKED_WALLET -> handler.onMaskedWallet(data?.getSerializableExtra(WalletConstants.EXTRA_MASKED_WALLET) as MaskedWallet)
            else -> handler.onFullWallet(data?.getSerializableExtra(WalletConstants.EXTRA_FULL_WALLET) as FullWallet)
        }
    }

    @JvmStatic
    fun requestMaskedWallet(googleApiClient: GoogleApiClient?, payCart: PayCart?, publicKey: String) =
        googleApiClient?.let { Wallet.load(it, null, REQUEST_CODE_MASKED_WALLET) }

    @JvmStatic
    fun requestFullWallet(googleApiClient: GoogleApiClient?, payCart: PayCart?, maskedWallet: MaskedWallet?) =
        googleApiClient?.let { Wallet.load(it, maskedWallet, REQUEST_CODE_FULL_WALLET) }
}

class PayCart private constructor(
    val merchantName: String?,
    val currencyCode: String?,
    val countryCode: String?,
    val shippingAddressRequired: Boolean,
    val lineItems: List<LineItem>,
    val subtotal: BigDecimal?,
    val shippingPrice: BigDecimal?,
    val taxPrice: BigDecimal?,
    val totalPrice: BigDecimal?,
) {
    class LineItem(val title: String, val quantity: Int, val price: BigDecimal)

    fun toBuilder() = Builder().also {
        it.merchantName = merchantName
        it.currencyCode = currencyCode
        it.countryCode = countryCode
        it.shippingAddressRequired = shippingAddressRequired
        it.lineItems += lineItems
        it.subtotal = subtotal
        it.shippingPrice = shippingPrice
        it.taxPrice = taxPrice
        it.totalPrice = totalPrice
    }

    class Builder internal constructor() {
        internal var merchantName: String? = null
        internal var currencyCode: String? = null
        internal var countryCode: String? = null
        internal var shippingAddressRequired = false
        internal val lineItems = mutableListOf<LineItem>()
        internal var subtotal: BigDecimal? = null
        internal var shippingPrice: BigDecimal? = null
        internal var taxPrice: BigDecimal? = null
        internal var totalPrice: BigDecimal? = null

        fun merchantName(value: String) = apply { merchantName = value }
        fun currencyCode(value: String) = apply { currencyCode = value }
        fun countryCode(value: String) = apply { countryCode = value }
        fun shippingAddressRequired(value: Boolean) = apply { shippingAddressRequired = value }
        fun addLineItem(title: String, quantity: Int, price: BigDecimal) = apply { lineItems += LineItem(title, quantity, price) }
        fun subtotal(value: BigDecimal) = apply { subtotal = value }
        fun shippingPrice(value: BigDecimal) = apply { shippingPrice = value }
        fun taxPrice(value: BigDecimal) = apply { taxPrice = value }
        fun totalPrice(value: BigDecimal) = apply { totalPrice = value }

        fun build() = PayCart(
            merchantName, currencyCode, countryCode, shippingAddressRequired, lineItems.toList(),
            subtotal, shippingPrice, taxPrice, totalPrice,
        )
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
