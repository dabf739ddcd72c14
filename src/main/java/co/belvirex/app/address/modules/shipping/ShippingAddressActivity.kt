/*
 * Screen for editing the shipping address, built on the shared address screen base class. It waits
 * for the view model's one-shot success event, then sets RESULT_OK and closes. If the cart
 * currency changed, it first shows an alert that cannot be dismissed any other way, and only
 * closes after that alert is confirmed.
 */
package co.belvirex.app.address.modules.shipping

import android.app.Activity
import android.os.Bundle
import co.belvirex.app.R
import co.belvirex.app.address.modules.base.BaseAddressActivity
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.hideKeyboard
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.helpers.DialogHelper

class ShippingAddressActivity : BaseAddressActivity() {

    override val viewModel: ShippingAddressViewModel by lazy {
        getViewModel<ShippingAddressViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupView()
        setupShippingAddressObservers()
    }

    override fun setupAddressFieldsFocus() {
        super.setupAddressFieldsFocus()
        // Pressing the keyboard action on the zip field hides the keyboard and clears focus
        // instead of moving to another field; returning true consumes the action.
        binding.zipCodeShippingField.setOnEditorActionListener {
            hideKeyboard()
            binding.zipCodeShippingField.clearInputFocus()
            true
        }
    }

    private fun setupView() {
        setupToolbar(R.string.common_shipping)
    }

    private fun setupShippingAddressObservers() {
        viewModel.apply {
            setupObserver(
                shippingAddressUpdateSuccessfulLiveEvent to ::shippingAddressUpdateSuccessfulObserver
            )
        }
    }

    private fun shippingAddressUpdateSuccessfulObserver(currencyChanged: Boolean) {
        // The result and finish are deferred to the dialog's positive button, and cancelable is
        // false, so the currency notice must be acknowledged before the screen closes.
        if (currencyChanged) {
            DialogHelper.showAlertDialog(
                this,
                getString(R.string.common_dialog_title_currency_updated),
                getString(R.string.common_dialog_text_currency_updated),
                onPositiveButton = {
                    setResult(Activity.RESULT_OK)
                    finish()
                },
                cancelable = false
            )
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
