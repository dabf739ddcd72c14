/*
 * Signals a click on the return policy link through returnPolicyLiveEvent, which carries no data.
 */
package co.belvirex.app.productdetails.modules.storecredit

import androidx.lifecycle.ViewModel
import co.belvirex.app.utils.helpers.SingleLiveEvent

class StoreCreditViewModel : ViewModel() {

    val returnPolicyLiveEvent = SingleLiveEvent<Unit>()

    fun onLinkClicked() = returnPolicyLiveEvent.call()
}
