/*
 * Runs a Google Pay checkout for either one product or the whole cart from any activity that
 * extends this class. A checkout is created in the repository, a fresh wallet client is built and
 * the wallet request is started. Results return through onActivityResult: a masked wallet updates
 * the checkout and opens the review screen with shipping rates, and a full wallet completes the
 * checkout and opens confirmation. An OK result from the review screen requests the full wallet.
 * Each step shows the loading dialog, and every failure closes it and shows an error dialog.
 */
package co.belvirex.app.modules.base

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import co.belvirex.app.BuildConfig
import co.belvirex.app.R
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.models.checkout.ShippingRate
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.repositories.googlepayrepository.GooglePayCheckoutRepository
import co.belvirex.utilities.enums.AddressableActivities
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wallet.FullWallet
import com.google.android.gms.wallet.MaskedWallet
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.shopify.buy3.pay.PayHelper
import java.io.Serializable
import kotlinx.coroutines.launch

abstract class GooglePayBaseActivity : BaseActivity() {

    /**
     * Built lazily, so the helper is first created when a full wallet arrives.
     */
    private val analyticsHelper: AnalyticsInterface by lazy { analyticsHelperInit() }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // PayHelper calls exactly one of these callbacks, chosen by the result it is handed below.
        val responseHandler = object : PayHelper.WalletResponseHandler {
            override fun onMaskedWallet(maskedWallet: MaskedWallet) {
                updateCheckout(maskedWallet)
            }

            override fun onWalletError(requestCode: Int, errorCode: Int) {
                // Clears the loading dialog left open by the step that started the wallet request.
                dismissLoadingDialog()
                DialogHelper.showAlertDialog(
                    this@GooglePayBaseActivity,
                    getString(R.string.checkout_google_pay_error),
                    getString(R.string.checkout_failed_to_process_payment)
                )
            }

            override fun onFullWallet(fullWallet: FullWallet) {
                // Logged before completion is attempted, so it is recorded even if completing the
                // checkout then fails.
                analyticsHelper.logAddedPaymentInfo()
                finishCheckout(fullWallet)
            }
        }

        // 43 is the request code used when opening the review order screen
        if (requestCode == 43 && resultCode == Activity.RESULT_OK) {
                // The loading dialog stays up until finishCheckout finishes or fails.
                submitOrder()
        } else {
            // Every other result goes to PayHelper, including a cancelled review screen (43
            // without RESULT_OK).
            PayHelper.handleWalletResponse(
                requestCode,
                resultCode,
                data,
                responseHandler
            )
        }
    }

    fun googlePayProductCheckout(product: CartItem) {
        showLoadingDialog()
        lifecycleScope.launch {
            try {
                GooglePayCheckoutRepository.productCheckout(product).also { checkout ->
                    buildGoogleApiClient().also { googleApiClient ->
                        GooglePayCheckoutRepository.androidPayCheckout(googleApiClient, checkout)
                    }
                }
                // The dialog closes once the wallet request has started; the flow continues in
                // onActivityResult.
                dismissLoadingDialog()
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    fun androidPayCheckout() {
        showLoadingDialog()
        lifecycleScope.launch {
            try {
                GooglePayCheckoutRepository.cartCheckout().also { checkout ->
                    buildGoogleApiClient().also { googleApiClient ->
                        GooglePayCheckoutRepository.androidPayCheckout(googleApiClient, checkout)
                    }
                }
                // Same as the product flow, except that the checkout is built from the cart.
                dismissLoadingDialog()
            } catch (e: Exception) {
                onError(e)
            }
        }
    }


    private fun buildGoogleApiClient(): GoogleApiClient {
        // The build flag selects the test or production wallet environment.
        val environment = if (BuildConfig.IS_ANDROID_PAY_TEST) WalletConstants.ENVIRONMENT_TEST else WalletConstants.ENVIRONMENT_PRODUCTION
        // Clears the set returned by getAllClients, when one is returned, before a new client is
        // built.
        GoogleApiClient.getAllClients()?.clear()

        return GoogleApiClient.Builder(this)
            .addApi(
                Wallet.API,
                Wallet.WalletOptions.Builder()
                    .setEnvironment(environment)
                    .setTheme(WalletConstants.THEME_DARK)
                    .build()
            ).build()
    }

    private fun finishCheckout(fullWallet: FullWallet) {
        lifecycleScope.launch {
            try {
                GooglePayCheckoutRepository.completeAndroidCheckout(fullWallet)
                // The email may be null and is passed to the confirmation screen as is.
                showCheckoutSuccess(fullWallet?.email)
                dismissLoadingDialog()
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    private fun updateCheckout(maskedWallet: MaskedWallet) {
        showLoadingDialog()
        lifecycleScope.launch {
            try {
                // The updated checkout yields the shipping rates shown on the review screen.
                showReviewOrder(GooglePayCheckoutRepository.updateCheckout(maskedWallet))
                dismissLoadingDialog()
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    private fun submitOrder() {
        showLoadingDialog()
        GooglePayCheckoutRepository.requestFullWallet()
    }

    private fun showReviewOrder(shippingRates: List<ShippingRate>) {
        val intent = AddressableActivities.REVIEW_ORDER_ACTIVITY.getIntentFor(packageName).apply {
            // The list becomes an array because Java arrays are Serializable; the key
            // "shipping_rates" must match the reader of this extra.
            putExtra("shipping_rates", shippingRates.toTypedArray() as Serializable)
        }
        // This request code must match the 43 checked in onActivityResult, or confirming the
        // review will not submit the order.
        startActivityForResult(intent, 43)
    }

    private fun showCheckoutSuccess(email: String?) {
        val intent = AddressableActivities.CONFIRMATION_ACTIVITY.getIntentFor(packageName)
        intent.putExtra("email", email)
        startActivity(intent)
    }

    private fun onError(exception: Exception) {
        dismissLoadingDialog()
        // Shows an empty message when the exception has no localized message.
        DialogHelper.showErrorDialog(this, exception.localizedMessage ?: "")
    }
}
