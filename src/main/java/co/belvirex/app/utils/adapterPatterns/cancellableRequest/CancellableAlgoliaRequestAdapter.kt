/*
 * Lets a pending Algolia search be stopped by code that only knows the CancellableRequest
 * interface.
 */
package co.belvirex.app.utils.adapterPatterns.cancellableRequest

import co.belvirex.commonui.adapters.adapterpatterns.CancellableRequest
import com.algolia.search.saas.Request

/** Cancelling drops the Algolia [request]'s answer. */
class CancellableAlgoliaRequestAdapter(private val request: Request) : CancellableRequest {
    override fun cancel() = request.cancel()
}
