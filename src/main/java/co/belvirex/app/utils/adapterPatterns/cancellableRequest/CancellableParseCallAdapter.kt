package co.belvirex.app.utils.adapterPatterns.cancellableRequest

import co.belvirex.commonui.adapters.adapterpatterns.CancellableRequest
import com.parse.FunctionCallback
import com.parse.ParseCloud

/**
 * Runs a parse cloud call whose result can be dropped.
 *
 * Cancelling clears [callback], so the result is ignored; the call itself keeps running.
 */
class CancellableParseCallAdapter(
    callName: String,
    params: HashMap<String, Any?>,
    private var callback: ((result: HashMap<String, Any?>?, error: Exception?) -> Unit)?
): CancellableRequest {
    /**
     * The call fires at construction; building the adapter starts the request.
     */
    init {
        ParseCloud.callFunctionInBackground(callName, params,
            FunctionCallback<HashMap<String, Any?>> { result, error ->
                callback?.invoke(result, error)
            }
        )
    }

    /**
     * Only stops delivery; a result arriving afterwards finds a null callback and is dropped.
     */
    override fun cancel() {
        callback = null
    }
}
