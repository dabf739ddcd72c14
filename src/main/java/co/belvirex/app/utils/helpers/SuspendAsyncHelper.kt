package co.belvirex.app.utils.helpers

import co.belvirex.commonui.adapters.adapterpatterns.CancellableRequest
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Turns callback calls into suspending ones: the first success or failure resumes the caller,
 * later ones are ignored.
 */
object SuspendAsyncHelper {

    /**
     * The isActive checks drop a second callback or one after cancellation, since resuming twice
     * would throw.
     */
    suspend fun <T> runAsSuspendAsync(
        call: (success: (T) -> Unit, failure: (Throwable) -> Unit) -> Unit
    ): T = suspendCancellableCoroutine { continuation ->
        call({ if (continuation.isActive) continuation.resume(it) }, { if (continuation.isActive) continuation.resumeWithException(it) })
    }

    /**
     * Cancelling the calling coroutine cancels the request [call] returns.
     */
    suspend fun <T> runCancellableRequestAsSuspendAsync(
        call: (success: (T) -> Unit, failure: (Throwable) -> Unit) -> CancellableRequest
    ): T = suspendCancellableCoroutine { continuation ->
        val request = call({ if (continuation.isActive) continuation.resume(it) }, { if (continuation.isActive) continuation.resumeWithException(it) })
        // Registered only after [call] returns. A result delivered synchronously inside [call] has
        // already resumed the caller.
        continuation.invokeOnCancellation { request.cancel() }
    }

    /**
     * The other way round: runs [call] on the main thread's scope and reports its result or failure
     * through the callbacks.
     */
    fun <T> coroutineToCallback(call: suspend () -> T, success: (T) -> Unit, failure: ((Throwable) -> Unit)?) {
        // This scope belongs to no lifecycle, so nothing cancels the coroutine.
        CoroutineScope(Dispatchers.Main).launch {
            // Catches Exception, CancellationException included, but not Error. An exception
            // thrown by [success] is not passed to [failure].
            val result = try { call() } catch (e: Exception) { failure?.invoke(e); return@launch }
            success(result)
        }
    }
}
