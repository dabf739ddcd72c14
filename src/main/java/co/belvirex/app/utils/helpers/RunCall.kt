package co.belvirex.app.utils.helpers

import android.os.Handler
import android.os.Looper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Enqueues the call and returns it (to be cancelled). A successful response with a body goes to
 * [success], anything else to [failure]; both run on the main thread. Cancelled calls report nothing.
 */
fun <T> Call<T>.runCall(success: (T) -> Unit, failure: (Throwable?) -> Unit): Call<T> = apply {
    val main = Handler(Looper.getMainLooper())
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            // A non-2xx response and a 2xx without a body both reach [failure] as an
            // HttpException.
            main.post { if (response.isSuccessful && body != null) success(body) else failure(HttpException(response)) }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            // A failure after cancel() is dropped.
            if (!call.isCanceled) main.post { failure(t) }
        }
    })
}
