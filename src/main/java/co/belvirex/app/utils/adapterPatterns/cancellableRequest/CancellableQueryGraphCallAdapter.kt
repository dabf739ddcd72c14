/*
 * Wraps a Shopify query call as a CancellableRequest. A null call is ignored, and cancel is
 * forwarded only while the call is not yet cancelled.
 */
package co.belvirex.app.utils.adapterPatterns.cancellableRequest

import co.belvirex.commonui.adapters.adapterpatterns.CancellableRequest
import com.shopify.buy3.QueryGraphCall

class CancellableQueryGraphCallAdapter(
    private val queryGraphCall: QueryGraphCall?,
) : CancellableRequest {

    override fun cancel() {
        queryGraphCall?.let {
            if (!it.isCanceled) {
                it.cancel()
            }
        }
    }
}
