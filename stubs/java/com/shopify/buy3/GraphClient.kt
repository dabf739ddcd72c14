// Stand-in for the Shopify Mobile Buy SDK's GraphQL client (written from the app's callers): posts
// Storefront queries over OkHttp to <shop>/api/2022-04/graphql, with a response cache and retries.
package com.shopify.buy3

import android.content.Context
import android.os.Handler
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.shopify.graphql.support.Error
import com.shopify.graphql.support.TopLevelResponse
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class GraphClient private constructor(
    internal val endpoint: String,
    internal val accessToken: String,
    internal val cache: GraphCache?,
    private val defaultCachePolicy: HttpCachePolicy,
) {
    fun queryGraph(query: Storefront.QueryRootQuery) = QueryGraphCall(this, query.toString(), defaultCachePolicy)

    fun mutateGraph(query: Storefront.MutationQuery) = MutationGraphCall(this, query.toString())

    /**
     * Only httpCache can be set in this stub's Config; the SDK's Config also takes an httpClient,
     * so here every client shares the single OkHttpClient held in the companion object.
     */
    class Config internal constructor() {
        internal var httpCache: HttpCacheConfig? = null

        fun httpCache(cacheFolder: File, configure: HttpCacheConfig.() -> Unit = {}) {
            httpCache = HttpCacheConfig(cacheFolder).apply(configure)
        }
    }

    class HttpCacheConfig internal constructor(internal val cacheFolder: File) {
        var cacheMaxSizeBytes: Long = 10L * 1024 * 1024
        var defaultCachePolicy: HttpCachePolicy = HttpCachePolicy.Default.NETWORK_ONLY
    }

    companion object {
        const val API_VERSION = "2022-04"
        internal val JSON = "application/json; charset=utf-8".toMediaType()
        internal val http = OkHttpClient()
        internal val scheduler = Executors.newSingleThreadScheduledExecutor { Thread(it, "graph-client").apply { isDaemon = true } }

        /** shopDomain is a host ("shop.example.com", https is used) or a base URL with http:// or https://. */
        @JvmStatic
        @JvmOverloads
        fun build(context: Context, shopDomain: String, accessToken: String, configure: Config.() -> Unit = {}): GraphClient {
            // The context argument is ignored in this stub; the SDK's build reads the app's
            // package name from it for the headers it adds to each request.
            val config = Config().apply(configure).httpCache
            val shop = if (shopDomain.startsWith("http://") || shopDomain.startsWith("https://")) shopDomain else "https://$shopDomain"
            return GraphClient(
                "${shop.trimEnd('/')}/api/$API_VERSION/graphql",
                accessToken,
                config?.let { GraphCache(File(it.cacheFolder, "shopify-graph"), it.cacheMaxSizeBytes) },
                config?.defaultCachePolicy ?: HttpCachePolicy.Default.NETWORK_ONLY,
            )
        }
    }
}

/**
 * Only NetworkOnly and CacheFirst exist in this stub, while the SDK's HttpCachePolicy also offers
 * CACHE_ONLY and NETWORK_FIRST.
 */
sealed class HttpCachePolicy {
    /** Always asks the server (the answer is still stored for later CACHE_FIRST calls). */
    object NetworkOnly : HttpCachePolicy()

    /** Answers from the cache while the stored answer is younger than expireAfterMillis (0: no limit). */
    class CacheFirst internal constructor(val expireAfterMillis: Long) : HttpCachePolicy() {
        fun expireAfter(timeout: Long, timeUnit: TimeUnit) = CacheFirst(timeUnit.toMillis(timeout))
    }

    object Default {
        @JvmField
        val CACHE_FIRST = CacheFirst(0)

        @JvmField
        val NETWORK_ONLY: HttpCachePolicy = NetworkOnly
    }
}

/** Answers of queries stored as files named by a hash of endpoint + query text; oldest removed past the size limit. */
internal class GraphCache(private val folder: File, private val maxSizeBytes: Long) {
    private fun file(key: String) =
        File(folder, MessageDigest.getInstance("SHA-256").digest(key.toByteArray()).joinToString("") { "%02x".format(it) })

    @Synchronized
    fun read(key: String, maxAgeMillis: Long): String? {
        val file = file(key)
        val fresh = maxAgeMillis <= 0 || System.currentTimeMillis() - file.lastModified() <= maxAgeMillis
        return if (file.isFile && fresh) file.readText() else null
    }

    @Synchronized
    fun write(key: String, body: String) {
        folder.mkdirs()
        file(key).writeText(body)
        val files = folder.listFiles().orEmpty().sortedBy { it.lastModified() }
        var size = files.sumOf { it.length() }
        for (old in files) {
            if (size <= maxSizeBytes) break
            size -= old.length()
            old.delete()
        }
    }
}

abstract class GraphCall<T> internal constructor(
    private val client: GraphClient,
    private val query: String,
    internal var cachePolicy: HttpCachePolicy,
    private val cacheable: Boolean,
) {
    @Volatile
    var isCanceled = false
        private set

    @Volatile
    private var httpCall: Call? = null

    internal abstract fun parse(data: JsonObject): T

    /** Stops the call; no result is delivered after this. */
    fun cancel() {
        isCanceled = true
        httpCall?.cancel()
    }

    /**
     * Runs the call in the background and delivers one result on a background thread, or through
     * callbackHandler. With a retryHandler, results it wants retried are dropped and the call runs
     * again after its delay (growing by backoffMultiplier), at most maxCount times in all.
     */
    fun enqueue(
        callbackHandler: Handler? = null,
        retryHandler: RetryHandler<T>? = null,
        callback: (GraphCallResult<T>) -> Unit,
    ): GraphCall<T> {
        GraphClient.scheduler.execute { attempt(0, retryHandler?.delayMillis ?: 0, callbackHandler, retryHandler, callback) }
        return this
    }

    private fun attempt(
        number: Int,
        delayMillis: Long,
        handler: Handler?,
        retry: RetryHandler<T>?,
        callback: (GraphCallResult<T>) -> Unit,
    ) {
        if (isCanceled) return
        execute { result ->
            when {
                isCanceled -> Unit
                retry != null && number + 1 < retry.maxCount && retry.condition(result) -> GraphClient.scheduler.schedule(
                    { attempt(number + 1, (delayMillis * retry.backoffMultiplier).toLong(), handler, retry, callback) },
                    delayMillis,
                    TimeUnit.MILLISECONDS,
                )
                handler != null -> handler.post { if (!isCanceled) callback(result) }
                else -> callback(result)
            }
        }
    }

    private fun execute(done: (GraphCallResult<T>) -> Unit) {
        val key = client.endpoint + "\n" + query
        val policy = cachePolicy
        val cached = if (cacheable && policy is HttpCachePolicy.CacheFirst) client.cache?.read(key, policy.expireAfterMillis) else null
        if (cached != null) return done(toResult(cached))
        val body = JsonObject().apply { addProperty("query", query) }.toString().toRequestBody(GraphClient.JSON)
        // Only the access token and Accept headers are sent here; the SDK's client also adds its
        // own User-Agent and SDK version headers to every request.
        val request = Request.Builder()
            .url(client.endpoint)
            .header("X-Shopify-Storefront-Access-Token", client.accessToken)
            .header("Accept", "application/json")
            .post(body)
            .build()
        val call = GraphClient.http.newCall(request)
        httpCall = call
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = done(GraphCallResult.Failure(GraphError.NetworkError(e)))

            override fun onResponse(call: Call, response: Response) {
                val text = response.use { it.body?.string().orEmpty() }
                if (!response.isSuccessful) return done(GraphCallResult.Failure(GraphError.HttpError(response.code, response.message)))
                val result = toResult(text)
                if (cacheable && result is GraphCallResult.Success && result.response.errors.isEmpty()) client.cache?.write(key, text)
                done(result)
            }
        })
    }

    private fun toResult(text: String): GraphCallResult<T> = try {
        val response = TopLevelResponse(JsonParser.parseString(text).asJsonObject)
        val data = response.data
        if (data == null) {
            GraphCallResult.Failure(GraphError.OperationError(response.errors))
        } else {
            GraphCallResult.Success(GraphResponse(parse(data), response.errors))
        }
    } catch (e: Exception) {
        GraphCallResult.Failure(GraphError.Unknown("Invalid GraphQL response: ${e.message}", e))
    }
}

class QueryGraphCall internal constructor(client: GraphClient, query: String, cachePolicy: HttpCachePolicy) :
    GraphCall<Storefront.QueryRoot>(client, query, cachePolicy, true) {

    fun cachePolicy(cachePolicy: HttpCachePolicy): QueryGraphCall {
        this.cachePolicy = cachePolicy
        return this
    }

    override fun parse(data: JsonObject) = Storefront.QueryRoot(data)
}

class MutationGraphCall internal constructor(client: GraphClient, query: String) :
    GraphCall<Storefront.Mutation>(client, query, HttpCachePolicy.Default.NETWORK_ONLY, false) {

    override fun parse(data: JsonObject) = Storefront.Mutation(data)
}

sealed class GraphCallResult<out T> {
    class Success<T>(val response: GraphResponse<T>) : GraphCallResult<T>()

    class Failure(val error: GraphError) : GraphCallResult<Nothing>()
}

class GraphResponse<T>(val data: T?, val errors: List<Error>)

sealed class GraphError(message: String?, cause: Throwable? = null) : Exception(message, cause) {
    /** The server could not be reached. */
    class NetworkError(cause: IOException) : GraphError(cause.message, cause)

    /** The server answered with an HTTP error status. */
    class HttpError(val code: Int, message: String) : GraphError("HTTP $code $message")

    /** The answer had GraphQL errors and no data. */
    class OperationError(val errors: List<Error>) : GraphError(errors.joinToString("; ") { it.message() })

    class Unknown(message: String? = null, cause: Throwable? = null) : GraphError(message, cause)
}

class RetryHandler<T> private constructor(
    internal val delayMillis: Long,
    internal val backoffMultiplier: Float,
    internal val maxCount: Int,
    internal val condition: (GraphCallResult<T>) -> Boolean,
) {
    class Builder<T> internal constructor() {
        var backoffMultiplier = 1f
        var maxCount = 3
        internal var condition: (GraphCallResult<T>) -> Boolean = { it is GraphCallResult.Failure }

        /** Retries while the predicate returns true for the latest result. */
        fun retryWhen(predicate: (GraphCallResult<T>) -> Boolean) {
            condition = predicate
        }
    }

    companion object {
        @JvmStatic
        fun <T> build(delay: Long, timeUnit: TimeUnit, configure: Builder<T>.() -> Unit = {}): RetryHandler<T> {
            val builder = Builder<T>().apply(configure)
            return RetryHandler(timeUnit.toMillis(delay), builder.backoffMultiplier, builder.maxCount, builder.condition)
        }
    }
}
