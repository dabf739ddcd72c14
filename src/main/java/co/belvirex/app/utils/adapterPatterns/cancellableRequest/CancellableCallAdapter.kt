/*
 * Lets a Retrofit call of any response type be held and stopped as a plain CancellableRequest.
 */
package co.belvirex.app.utils.adapterPatterns.cancellableRequest

import co.belvirex.commonui.adapters.adapterpatterns.CancellableRequest
import retrofit2.Call

/** Cancelling stops the Retrofit [call]. */
class CancellableCallAdapter<T>(private val call: Call<T>) : CancellableRequest {
    override fun cancel() = call.cancel()
}
