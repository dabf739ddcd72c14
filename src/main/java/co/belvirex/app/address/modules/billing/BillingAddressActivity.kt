/*
 * Billing-address screen built on the shared address activity. After the base setup in onCreate,
 * it titles the toolbar and shows the same-as-shipping row only when the view model allows it.
 */
package co.belvirex.app.address.modules.billing

import android.os.Bundle
import co.belvirex.app.R
import co.belvirex.app.address.modules.base.BaseAddressActivity
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible

class BillingAddressActivity : BaseAddressActivity() {

    override val viewModel: BillingAddressViewModel by lazy { getViewModel<BillingAddressViewModel>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupView()
    }

    private fun setupView() {
        setupToolbar(R.string.address_billing)

        binding.billingCheckboxLayout.apply {
            setVisible(viewModel.shouldShowCheckbox)
            setSafeOnClickListener {
                // The checkbox is ticked here because a tap anywhere on the row triggers the copy.
                binding.shippingCheckbox.isChecked = true
                viewModel.makeBillingSameAsShipping()
            }
        }
    }
}
