/*
 * Hosts the shared subscription-address screen in edit mode and passes the address id from the
 * launching intent to its view model.
 */
package co.belvirex.app.address.modules.subscription.edit

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.address.modules.subscription.base.BaseSubscriptionAddressActivity

class EditSubscriptionAddressActivity : BaseSubscriptionAddressActivity() {

    override val viewModel by lazy {
        ViewModelProvider(this).get(EditSubscriptionAddressViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The safe cast turns a missing extra, or one that is not an Int, into null instead of
        // throwing.
        viewModel.setup(intent.getSerializableExtra("address_id") as? Int)
    }

}
