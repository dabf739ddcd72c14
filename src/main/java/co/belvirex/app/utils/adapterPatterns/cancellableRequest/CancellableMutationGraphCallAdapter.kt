/*
 * Wraps a Shopify mutation call as a CancellableRequest. Cancel does nothing on a null call and
 * skips calls already cancelled, so a second cancel has no effect.
 */
package co.belvirex.app.utils.adapterPatterns.cancellableRequest

import co.belvirex.commonui.adapters.adapterpatterns.CancellableRequest
import com.shopify.buy3.MutationGraphCall

class CancellableMutationGraphCallAdapter(
    private val mutationGraphCall: MutationGraphCall?,
) : CancellableRequest {

    override fun cancel() {
        mutationGraphCall?.let {
            if (!it.isCanceled) {
                it.cancel()
            }
        }
    }
}
