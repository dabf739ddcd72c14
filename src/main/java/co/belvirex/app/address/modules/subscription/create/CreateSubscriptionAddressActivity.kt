/*
 * Screen for adding a new address to a subscription: it reads the subscription id from the
 * launching intent and passes it to its ViewModel.
 */
package co.belvirex.app.address.modules.subscription.create

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.address.modules.subscription.base.BaseSubscriptionAddressActivity

class CreateSubscriptionAddressActivity : BaseSubscriptionAddressActivity() {

    override val viewModel by lazy { ViewModelProvider(this)[CreateSubscriptionAddressViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(viewModel) {
            // If the extra is missing or not an Int, this yields null, and saving then does
            // nothing.
            val subscriptionId = intent.getSerializableExtra("subscription_id") as? Int
            setup(subscriptionId)
        }
    }

}
