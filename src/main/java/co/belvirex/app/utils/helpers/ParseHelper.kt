package co.belvirex.app.utils.helpers

import co.belvirex.app.BuildConfig
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import com.parse.Parse
import com.parse.ParseCloud
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient

/**
 * Parse cloud functions. Parse is initialised on the first call, once per process, with the
 * context given to [PreferencesHelper.init]; each request goes through [ConfigDataSource.routed].
 */
object ParseHelper {

    /**
     * `lazy` is synchronized, so concurrent first calls initialise Parse once. If the initializer
     * throws (no PreferencesHelper.init yet), the next access tries again.
     */
    private val initialized by lazy {
        val context = PreferencesHelper.getInstance().context
        // Every request is rewritten through [ConfigDataSource.routed] when it is sent, not once
        // at setup.
        Parse.initialize(
            Parse.Configuration.Builder(context)
                .applicationId(ConfigDataSource.parseApplicationId)
                .server(BuildConfig.PARSE_SERVER)
                .clientBuilder(OkHttpClient.Builder().addInterceptor { chain ->
                    chain.proceed(chain.request().newBuilder().url(ConfigDataSource.routed(chain.request().url.toString())).build())
                })
                .build()
        )
        true
    }

    /**
     * Resumes with the function's `result`, or throws the ParseException the server answered.
     */
    suspend fun <T> callFunctionInBackground(name: String, params: Map<String, Any>): T {
        // Reading the value forces the one-time initialisation; it is always true.
        check(initialized)
        // Cancelling the caller does not stop the cloud call; its later answer is dropped.
        return suspendCancellableCoroutine { continuation ->
            ParseCloud.callFunctionInBackground<T>(name, params).continueWith { task ->
                if (task.isFaulted) continuation.resumeWithException(task.error)
                else continuation.resume(task.result)
            }
        }
    }
}
