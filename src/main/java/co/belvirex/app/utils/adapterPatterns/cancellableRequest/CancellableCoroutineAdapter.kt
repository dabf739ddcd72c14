package co.belvirex.app.utils.adapterPatterns.cancellableRequest

import co.belvirex.commonui.adapters.adapterpatterns.CancellableRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Runs a given async block in a [CoroutineScope] and will run success or failure after its ran.
 *
 * @param coroutineDispatcher The type of dispatcher to dispatch [action].
 * @param action The block to be run, which is the body of the job.
 * @param success Callback that should be invoked if [action] is successful.
 * @param failure Callback that should be invoked if [action] encounters a throwable.
 */
class CancellableCoroutineAdapter<T>(
    coroutineDispatcher: CoroutineDispatcher,
    action: suspend () -> T,
    success: (T) -> Unit,
    failure: (Throwable) -> Unit,
) : CancellableRequest {

    /**
     * The scope gets its own Job, so this work is tied to no outer lifecycle; only cancel() stops
     * it, and it starts at construction.
     */
    private val job = CoroutineScope(coroutineDispatcher + Job()).launch {
        try {
            val result = action()

            // only invoke success if it hasn't been cancelled
            if (isActive) {
                // Cancelling while action runs, or after it returns, drops the result silently.
                success(result)
            }
        } catch (e: Exception) {
            // Cancellation surfaces as an exception too; the isActive check keeps it from reaching
            // failure.
            if (isActive) {
                failure(e)
            }
        }
    }

    /**
     * Safe to call repeatedly or after completion.
     */
    override fun cancel() {
        if (job.isActive) {
            job.cancel()
        }
    }
}
