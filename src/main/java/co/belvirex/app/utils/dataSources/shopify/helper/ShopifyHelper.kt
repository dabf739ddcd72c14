/*
 * Sends Storefront GraphQL queries and mutations through two process-wide GraphClients and
 * delivers every result on the main thread. Both clients are built by setupClient from the store
 * domain and API key: one keeps an on-disk HTTP cache and the other does not. Each request path
 * creates a call, enqueues it, and posts success or failure through one main-looper Handler. Retry
 * variants attach a RetryHandler with backoff, cancellable variants wrap the call in an adapter,
 * and suspend overloads bridge the callback forms through SuspendAsyncHelper. Query and mutation
 * builders add an in-context country directive. setupClient must run first; until then calls
 * return null and no callback runs.
 */
package co.belvirex.app.utils.dataSources.shopify.helper

import android.content.Context
import android.os.Handler
import android.os.Looper

import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableMutationGraphCallAdapter
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableQueryGraphCallAdapter
import co.belvirex.app.utils.helpers.safeLet
import co.belvirex.app.utils.helpers.SuspendAsyncHelper.runAsSuspendAsync
import co.belvirex.app.utils.helpers.SuspendAsyncHelper.runCancellableRequestAsSuspendAsync
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.commonui.adapters.adapterpatterns.CancellableRequest

import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.GraphClient
import com.shopify.buy3.GraphError
import com.shopify.buy3.GraphResponse
import com.shopify.buy3.HttpCachePolicy
import com.shopify.buy3.MutationGraphCall
import com.shopify.buy3.QueryGraphCall
import com.shopify.buy3.RetryHandler
import com.shopify.buy3.Storefront
import com.shopify.buy3.Storefront.CountryCode
import com.shopify.buy3.Storefront.InContextDirective
import com.shopify.buy3.Storefront.Mutation
import com.shopify.buy3.Storefront.MutationQuery
import com.shopify.buy3.Storefront.MutationQueryDefinition
import com.shopify.buy3.Storefront.QueryRoot
import com.shopify.buy3.Storefront.QueryRootQuery
import com.shopify.buy3.Storefront.QueryRootQueryDefinition
import com.shopify.graphql.support.Directive

import java.util.concurrent.TimeUnit

/**
 * Shared mutable state lives here for the whole process, so calls from any screen go through the
 * same two clients.
 */
object ShopifyHelper : ShopifyHelperInterface {

    /**
     * The cached client, used by every request except observableCallNotCached.
     */
    private var client: GraphClient? = null
    /**
     * Built without an httpCache block, so reads through it always go to the network.
     */
    private var noCacheClient: GraphClient? = null

    /**
     * Every success and failure callback is posted through this handler, so callers may touch UI
     * from them.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The disk cache cap in bytes: 104857600 = 100 * 1024 * 1024, i.e. 100 MiB.
     */
    private const val CACHE_MAX_SIZE = 104857600L
    /**
     * Measured in hours at the call site, so cached responses go stale after two hours.
     */
    private const val EXPIRE_TIMEOUT = 2L

    const val DEFAULT_ATTEMPTS = 10
    const val MAX_ATTEMPTS_LOW = 10
    const val MAX_ATTEMPTS_HIGH = 30
    /**
     * The first retry wait in milliseconds; with DEFAULT_MULTIPLIER, successive waits grow roughly
     * 500, 600, 720 ms.
     */
    const val DEFAULT_DELAY = 500L
    const val DEFAULT_MULTIPLIER = 1.2f
    const val SHORT_DELAY = 2000L
    const val LONG_DELAY = 5000L

    /**
     * If BelvirexConfiguration.app is null, nothing is built and both clients keep their previous
     * values. Calling this again rebuilds and replaces both clients.
     */
    override fun setupClient(context: Context) {
        BelvirexConfiguration.app?.let { clientData ->
            safeLet(
                ShopifyStoreRepository.storeDomain,
                clientData.shopifyApiKey,
            ) { shopifyUrl, shopifyApiKey ->
                client = GraphClient.build(context, shopifyUrl, shopifyApiKey) {
                    // The cache sits in the app's cacheDir. CACHE_FIRST means an identical query
                    // repeated within the expiry window can be answered from disk without a
                    // request.
                    httpCache(context.cacheDir) {
                        cacheMaxSizeBytes = CACHE_MAX_SIZE
                        defaultCachePolicy = HttpCachePolicy.Default.CACHE_FIRST.expireAfter(EXPIRE_TIMEOUT, TimeUnit.HOURS)
                    }
                }

                noCacheClient = GraphClient.build(context, shopifyUrl, shopifyApiKey)
            }
        }
    }

    /**
     * Checks only client, which is enough because setupClient assigns both clients in the same
     * block. This retries setup when an earlier attempt found the configuration or store domain
     * missing.
     */
    fun checkForClient(context: Context) {
        if (client == null) {
            setupClient(context)
        }
    }

    override fun observableCall(
        query: QueryRootQuery,
        success: (QueryRoot) -> Unit,
        failure: (GraphError) -> Unit
    ): QueryGraphCall? {
        // Goes through the cached client, so results may come from the CACHE_FIRST disk cache.
        return observableCallWithClient(query, success, failure, client)
    }

    /**
     * runAsSuspendAsync supplies the success and failure callbacks that the callback-based
     * overload above needs.
     */
    override suspend fun observableCall(
        query: QueryRootQuery
    ) = runAsSuspendAsync { success, failure ->
        observableCall(query, success, failure)
    }

    override fun observableCallNotCached(
        query: QueryRootQuery,
        success: (QueryRoot) -> Unit,
        failure: (GraphError) -> Unit,
    ): QueryGraphCall? = observableCallWithClient(query, success, failure, noCacheClient)

    private fun observableCallWithClient(
        query: QueryRootQuery,
        success: (QueryRoot) -> Unit,
        failure: (GraphError) -> Unit,
        client: GraphClient?,
    ): QueryGraphCall? {
        // A null client yields a null call and no callback. A successful response whose data is
        // null posts nothing, so in that case neither success nor failure runs.
        val call = client?.queryGraph(query)
        // Results arrive off the main thread, so callbacks are posted back to it
        call?.enqueue { result ->
            when (result) {
                is GraphCallResult.Success -> mainHandler.post { result.response.data?.let(success) }
                is GraphCallResult.Failure -> mainHandler.post { failure(result.error) }
            }
        }
        return call
    }

    /**
     * Mutations also use the cached client and share the same rule: success fires only when
     * response data is present.
     */
    override fun mutationObservableCall(
        query: MutationQuery,
        success: (Mutation) -> Unit,
        failure: (GraphError) -> Unit
    ): MutationGraphCall? {
        val call = client?.mutateGraph(query)
        call?.enqueue { result ->
            when (result) {
                is GraphCallResult.Success -> mainHandler.post { result.response.data?.let(success) }
                is GraphCallResult.Failure -> mainHandler.post { failure(result.error) }
            }
        }
        return call
    }

    /**
     * NETWORK_ONLY overrides the client's CACHE_FIRST default, so each attempt actually reaches
     * the server instead of replaying a cached answer. The failure callback defaults to a no-op.
     */
    private fun observableCallWithRetry(
        query: QueryRootQuery,
        retryHandler: RetryHandler<QueryRoot>,
        success: (QueryRoot) -> Unit,
        failure: (GraphError) -> Unit = {}
    ): QueryGraphCall? {
        val call = client
            ?.queryGraph(query)
            ?.cachePolicy(HttpCachePolicy.Default.NETWORK_ONLY)
        // Once retries are exhausted or retryWhen stops them, the last failure goes to failure.
        call?.enqueue(null, retryHandler) { result ->
            when (result) {
                is GraphCallResult.Success -> mainHandler.post { result.response.data?.let(success) }
                is GraphCallResult.Failure -> mainHandler.post { failure(result.error) }
            }
        }
        return call
    }

    /**
     * No failure callback is passed, so the private overload's no-op default applies and a final
     * failure reaches no caller.
     */
    override fun observableCallWithRetry(
        query: QueryRootQuery,
        retryWhen: (GraphCallResult<QueryRoot>) -> Boolean,
        maxAttempts: Int,
        delay: Long,
        success: (QueryRoot) -> Unit
    ): QueryGraphCall? = observableCallWithRetry(
        query = query,
        retryHandler = buildQueryRootRetryHandler(
            maxAttempts = maxAttempts,
            delay = delay,
            retryWhen = retryWhen,
        ),
        success = success
    )

    /**
     * Resumed with the data, or with the last failure once retrying ends.
     */
    override suspend fun observableCallWithRetry(
        query: QueryRootQuery,
        retryWhen: (GraphCallResult<QueryRoot>) -> Boolean,
    ) = runAsSuspendAsync { success, failure ->
        observableCallWithRetry(query, buildQueryRootRetryHandler(retryWhen = retryWhen), success, failure)
    }

    /**
     * Unlike the other paths, success receives the whole GraphResponse rather than its data. It is
     * therefore called even when data is null.
     */
    private fun mutationObservableCallWithRetry(
        query: MutationQuery,
        retryHandler: RetryHandler<Mutation>,
        success: (GraphResponse<Mutation>) -> Unit,
        failure: (GraphError) -> Unit
    ): MutationGraphCall? {
        val call = client?.mutateGraph(query)
        call?.enqueue(null, retryHandler) { result ->
            when (result) {
                is GraphCallResult.Success -> mainHandler.post { success(result.response) }
                is GraphCallResult.Failure -> mainHandler.post { failure(result.error) }
            }
        }
        return call
    }

    /**
     * delay is the first wait in timeUnit, multiplier scales each later wait, maxCount caps the
     * attempts, and retryWhen decides for each result whether to try again.
     */
    private fun buildQueryRootRetryHandler(
        maxAttempts: Int = DEFAULT_ATTEMPTS,
        delay: Long = DEFAULT_DELAY,
        timeUnit: TimeUnit = TimeUnit.MILLISECONDS,
        multiplier: Float = DEFAULT_MULTIPLIER,
        retryWhen: (GraphCallResult<QueryRoot>) -> Boolean,
    ): RetryHandler<QueryRoot> {
        // this.retryWhen calls the builder's method; without the receiver the name would resolve
        // to the lambda parameter.
        return RetryHandler.build(delay, timeUnit) {
            backoffMultiplier = multiplier
            maxCount = maxAttempts
            this.retryWhen(retryWhen)
        }
    }

    /**
     * This mirrors buildQueryRootRetryHandler because RetryHandler is typed by its result, so
     * QueryRoot and Mutation each need their own builder.
     */
    private fun buildMutationRetryHandler(
        maxAttempts: Int = DEFAULT_ATTEMPTS,
        delay: Long = DEFAULT_DELAY,
        timeUnit: TimeUnit = TimeUnit.MILLISECONDS,
        multiplier: Float = DEFAULT_MULTIPLIER,
        retryWhen: (GraphCallResult<Mutation>) -> Boolean,
    ): RetryHandler<Mutation> {
        return RetryHandler.build(delay, timeUnit) {
            backoffMultiplier = multiplier
            maxCount = maxAttempts
            this.retryWhen(retryWhen)
        }
    }

    /**
     * The adapter receives the call even when it is null because no client exists. Cancelling then
     * goes through the returned CancellableRequest.
     */
    override fun mutationCancellableCall(
        query: MutationQuery,
        success: (Mutation) -> Unit,
        failure: (GraphError) -> Unit,
    ): CancellableRequest {
        val call = mutationObservableCall(
            query = query,
            success = success,
            failure = failure,
        )
        return CancellableMutationGraphCallAdapter(call)
    }

    /**
     * runCancellableRequestAsSuspendAsync receives the CancellableRequest returned by the lambda,
     * alongside the success and failure callbacks it supplies.
     */
    override suspend fun mutationCancellableCall(
        query: MutationQuery
    ) = runCancellableRequestAsSuspendAsync { success, failure ->
        mutationCancellableCall(query, success, failure)
    }

    /**
     * Only maxAttempts and delay come from the caller; the multiplier stays at DEFAULT_MULTIPLIER.
     * The lambda's last expression, the adapter, is its result.
     */
    override suspend fun mutationCancellableCallWithRetry(
        query: MutationQuery,
        retryWhen: (GraphCallResult<Mutation>) -> Boolean,
        maxAttempts: Int,
        delay: Long,
    ) = runCancellableRequestAsSuspendAsync { success, failure ->
        val call = mutationObservableCallWithRetry(
            query = query,
            retryHandler = buildMutationRetryHandler(
                maxAttempts = maxAttempts,
                delay = delay,
                retryWhen = retryWhen,
            ),
            success = success,
            failure = failure,
        )
        CancellableMutationGraphCallAdapter(call)
    }

    /**
     * No failure is passed here, so the no-op default applies to exhausted or stopped retries.
     */
    override fun cancellableCallWithRetry(
        query: QueryRootQuery,
        retryWhen: (GraphCallResult<QueryRoot>) -> Boolean,
        maxAttempts: Int,
        delay: Long,
        success: (QueryRoot) -> Unit,
    ): CancellableRequest {
        val call = observableCallWithRetry(
            query = query,
            retryHandler = buildQueryRootRetryHandler(
                maxAttempts = maxAttempts,
                delay = delay,
                retryWhen = retryWhen,
            ),
            success = success,
        )

        return CancellableQueryGraphCallAdapter(call)
    }

    /**
     * Unlike the non-suspend overload, this one forwards failure, so the last error reaches the
     * suspend helper.
     */
    override suspend fun cancellableCallWithRetry(
        query: QueryRootQuery,
        retryWhen: (GraphCallResult<QueryRoot>) -> Boolean,
        maxAttempts: Int,
        delay: Long,
    ) = runCancellableRequestAsSuspendAsync { success, failure ->
        val call = observableCallWithRetry(
            query = query,
            retryHandler = buildQueryRootRetryHandler(
                maxAttempts = maxAttempts,
                delay = delay,
                retryWhen = retryWhen,
            ),
            success = success,
            failure = failure,
        )
        CancellableQueryGraphCallAdapter(call)
    }

    /**
     * For example, 300 ids become the first 250 and the rest are dropped; shorter lists pass
     * through unchanged.
     */
    override fun <T> trimInputArrayToShopLimit(ids: List<T>) = ids.take(250)

    /**
     * A null countryContext falls back to the country of the current currency locale inside
     * inContextDirective.
     */
    override fun queryWithCountryContext(countryContext: String?, queryDefinition: QueryRootQueryDefinition): QueryRootQuery =
        Storefront.query(
            listOf(inContextDirective(countryContext)),
            queryDefinition
        )

    override fun mutationWithCountryContext(countryContext: String?, queryDefinition: MutationQueryDefinition): MutationQuery =
        Storefront.mutation(
            listOf(inContextDirective(countryContext)),
            queryDefinition
        )

    /**
     * Prices and availability are resolved for the checkout's shipping country when one is set.
     */
    override fun queryWithCheckoutCountry(queryDefinition: QueryRootQueryDefinition): QueryRootQuery =
        queryWithCountryContext(CheckoutRepository.checkoutShippingCountryCode, queryDefinition)

    override fun mutationWithCheckoutCountry(queryDefinition: MutationQueryDefinition): MutationQuery =
        mutationWithCountryContext(CheckoutRepository.checkoutShippingCountryCode, queryDefinition)

    /**
     * CountryCode.valueOf throws IllegalArgumentException when the string matches no enum
     * constant; an exact upper-case code such as "US" resolves to CountryCode.US.
     */
    private fun inContextDirective(countryISOCode: String? = null): Directive = InContextDirective().apply {
        country = CountryCode.valueOf(
            countryISOCode ?: MultiCurrencyRepository.getCurrentCurrencyLocale().country
        )
    }

    /**
     * For example, 300 becomes 250 and 40 stays 40; the value is never raised, so zero or negative
     * limits pass through.
     */
    override fun requestLimit(limit: Int) = if (limit > 250) 250 else limit
}
