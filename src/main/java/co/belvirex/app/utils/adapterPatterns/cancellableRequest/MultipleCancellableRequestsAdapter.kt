/*
 * Collects requests so that one cancel stops all of them; the cancelled flag makes later adds stop
 * at once instead of running on.
 */
package co.belvirex.app.utils.adapterPatterns.cancellableRequest

import co.belvirex.commonui.adapters.adapterpatterns.CancellableRequest

/** Several requests cancelled together; requests added after [cancel] are cancelled at once. */
class MultipleCancellableRequestsAdapter : CancellableRequest {
    private val requests = mutableListOf<CancellableRequest>()
    private var cancelled = false

    fun add(request: CancellableRequest?) {
        // Null is ignored, so callers may pass an optional request as it is.
        request ?: return
        if (cancelled) request.cancel() else requests.add(request)
    }

    override fun cancel() {
        cancelled = true
        requests.forEach { it.cancel() }
        requests.clear()
    }
}
