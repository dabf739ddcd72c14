/*
 * Defines the contract for a helper that builds Shopify Storefront queries and mutations scoped to
 * a country and then runs them. Each execution comes in two shapes: a callback form that hands
 * back a call handle (QueryGraphCall, MutationGraphCall or CancellableRequest) for the caller to
 * keep, and a suspend form that returns the response directly. Retrying variants take a predicate
 * over each GraphCallResult, an attempt cap and a delay, which default to 10 and 500 where the
 * signature offers them.
 */
package co.belvirex.app.utils.dataSources.shopify.helper

import android.content.Context

import co.belvirex.commonui.adapters.adapterpatterns.CancellableRequest

import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.GraphError
import com.shopify.buy3.GraphResponse
import com.shopify.buy3.MutationGraphCall
import com.shopify.buy3.QueryGraphCall
import com.shopify.buy3.Storefront

interface ShopifyHelperInterface {
    /**
     * Generic over the element type, so callers can trim a list of raw id strings before mapping
     * them to IDs, as ProductQueries.queryForProductsFromIDs does.
     */
    fun <T> trimInputArrayToShopLimit(ids: List<T>): List<T>
    fun requestLimit(limit: Int): Int
    fun queryWithCheckoutCountry(queryDefinition: Storefront.QueryRootQueryDefinition): Storefront.QueryRootQuery
    /**
     * Because countryContext comes first and has a default, callers that omit it must pass
     * queryDefinition by name.
     */
    fun queryWithCountryContext(countryContext: String? = null, queryDefinition: Storefront.QueryRootQueryDefinition): Storefront.QueryRootQuery
    fun mutationWithCheckoutCountry(queryDefinition: Storefront.MutationQueryDefinition): Storefront.MutationQuery
    fun mutationWithCountryContext(countryContext: String? = null, queryDefinition: Storefront.MutationQueryDefinition): Storefront.MutationQuery
    fun setupClient(context: Context)
    fun observableCall(query: Storefront.QueryRootQuery, success: ((response: Storefront.QueryRoot) -> Unit), failure: ((error: GraphError) -> Unit)): QueryGraphCall?
    suspend fun observableCall(query: Storefront.QueryRootQuery): Storefront.QueryRoot
    fun cancellableCallWithRetry(query: Storefront.QueryRootQuery, retryWhen: (GraphCallResult<Storefront.QueryRoot>) -> Boolean, maxAttempts: Int = 10, delay: Long = 500L, success: (response: Storefront.QueryRoot) -> Unit): CancellableRequest
    suspend fun cancellableCallWithRetry(query: Storefront.QueryRootQuery, retryWhen: (GraphCallResult<Storefront.QueryRoot>) -> Boolean, maxAttempts: Int = 10, delay: Long = 500L): Storefront.QueryRoot
    fun observableCallWithRetry(query: Storefront.QueryRootQuery, retryWhen: (GraphCallResult<Storefront.QueryRoot>) -> Boolean, maxAttempts: Int = 10, delay: Long = 500L, success: ((response: Storefront.QueryRoot) -> Unit)): QueryGraphCall?
    suspend fun observableCallWithRetry(query: Storefront.QueryRootQuery, retryWhen: (GraphCallResult<Storefront.QueryRoot>) -> Boolean): Storefront.QueryRoot
    fun observableCallNotCached(query: Storefront.QueryRootQuery, success: ((response: Storefront.QueryRoot) -> Unit), failure: ((error: GraphError) -> Unit)): QueryGraphCall?
    fun mutationCancellableCall(query: Storefront.MutationQuery, success: (response: Storefront.Mutation) -> Unit, failure: (error: GraphError) -> Unit): CancellableRequest
    suspend fun mutationCancellableCall(query: Storefront.MutationQuery): Storefront.Mutation?
    fun mutationObservableCall(query: Storefront.MutationQuery, success: (response: Storefront.Mutation) -> Unit, failure: (error: GraphError) -> Unit): MutationGraphCall?
    suspend fun mutationCancellableCallWithRetry(query: Storefront.MutationQuery, retryWhen: (GraphCallResult<Storefront.Mutation>) -> Boolean, maxAttempts: Int = 10, delay: Long = 500L): GraphResponse<Storefront.Mutation>
}
