package co.belvirex.app.utils.helpers

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Enqueues the call: a successful response with a body goes to [success]; an HTTP error, an empty
 * body or a transport failure goes to [error]. Cancelled calls report nothing.
 */
fun <T> Call<T>.runService(success: (T) -> Unit, error: ((Throwable) -> Unit)?) {
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            // A null [error] silently drops every failure.
            if (response.isSuccessful && body != null) success(body) else error?.invoke(HttpException(response))
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            // Failures of a cancelled call are never reported.
            if (!call.isCanceled) error?.invoke(t)
        }
    })
}
