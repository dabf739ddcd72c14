/*
 * Base cart screen that turns view-model events into navigation and dialogs, then passes their
 * results back to the view model. onCreate subscribes to five view-model streams. Login and store
 * locator results return through onActivityResult by request code. Checkout uses an
 * activity-result contract that closes the screen once checkout completes. Payment dialog clicks
 * go to the view model, and the cart close callback goes to the subclass's closeCart.
 */
package co.belvirex.app.cart.modules.cart

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.account.utils.smartlock.SmartLockActivity
import co.belvirex.app.cart.utils.listeners.CartListener
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.listeners.PaymentOptionsDialogListener
import co.belvirex.app.utils.navigation.CheckoutNavigator
import co.belvirex.app.utils.navigation.UserAuthenticationNavigator
import co.belvirex.utilities.enums.AddressableActivities
import com.belvirex.tracker.events.AccountCreateSource

abstract class CartBaseActivity : SmartLockActivity(), PaymentOptionsDialogListener, CartListener {

    /**
     * Created lazily on first use, so the provider is only queried after the activity exists;
     * ViewModelProvider(this) returns the same instance across configuration changes.
     */
    private val cartViewModel: CartViewModel by lazy {
        ViewModelProvider(this)[CartViewModel::class.java]
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity starts; a true result means checkout finished, so the cart closes
     * itself.
     */
    private val startCheckoutForResultCompleted =
        registerForActivityResult(CheckoutNavigator.CheckoutCompletedContract()) {
            if (it) {
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupObservers()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                LOGIN_REQUEST_CODE -> {
                    // If the returned intent lacks the extra or it is not a PaymentType, the
                    // sign-in is not reported to the view model.
                    data?.let {
                        (it.getSerializableExtra("paymentType") as? PaymentType)?.let {
                            cartViewModel.userSignedIn(it)
                        }
                    }
                }
                STORE_LOCATOR_REQUEST_CODE -> {
                    cartViewModel.performCheckout()
                }
            }
        }
    }

    private fun setupObservers() {
        setupObserver(cartViewModel.startLoginLiveEvent to this::startAccountObserver)
        setupObserver(cartViewModel.showPaymentOptionsLiveEvent to this::showPaymentOptions)
        setupObserver(cartViewModel.startCheckoutLiveEvent to this::startCheckoutObserver)
        // The single-event variant is used here because these handlers take no argument.
        setupSingleEventObserver(cartViewModel.showShippingOptionsLiveEvent to this::showShippingOptionsObserver)
        setupSingleEventObserver(cartViewModel.showStoreLocatorLiveEvent to this::showStoreLocator)
    }

    private fun startAccountObserver(paymentType: PaymentType) {
        UserAuthenticationNavigator.openLoginForResult(
            activity = this,
            requestCodeKey = LOGIN_REQUEST_CODE,
            source = AccountCreateSource.cart_sign_in,
            paymentType = paymentType
        )
    }

    private fun startCheckoutObserver(paymentType: PaymentType) {
        startCheckoutForResultCompleted.launch(paymentType)
    }

    private fun showPaymentOptions(list: List<PaymentType>) {
        DialogHelper.showPaymentOptionsDialog(this,this, list)
    }

    private fun showShippingOptionsObserver() {
        DialogHelper.showShippingOptionsDialog(this) {
            cartViewModel.shippingOptionSelected(it)
        }
    }

    private fun showStoreLocator() {
        startActivityForResult(
            AddressableActivities.STORE_LOCATOR_ACTIVITY.getIntentFor(packageName),
            STORE_LOCATOR_REQUEST_CODE
        )
    }

    abstract fun closeCart()

    companion object {
        // Matched in onActivityResult, so they must stay distinct from any other request codes
        // used by subclasses.
        const val LOGIN_REQUEST_CODE = 44
        const val STORE_LOCATOR_REQUEST_CODE = 45
    }

    // region PaymentOptionsDialogListener

    override fun onItemClicked(paymentType: PaymentType) {
        // Reached from the dialog opened in showPaymentOptions, which gets this activity as its
        // listener.
        cartViewModel.paymentMethodSelected(paymentType)
    }

    // endregion

    // region CartListener

    override fun onCloseCart() {
        closeCart()
    }

    // endregion
}
