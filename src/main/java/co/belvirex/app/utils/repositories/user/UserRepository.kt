/*
 * Signs the shopper in and reads their account through Shopify's Storefront API. Every check
 * starts from validToken: the token in PreferencesHelper, unless it has expired. getUser returns
 * the in-memory customer while it was fetched with that same token, and otherwise queries Shopify
 * and remembers the answer. authenticateUser stores a new token before calling getUser, so that
 * call fetches the customer for the new session.
 */
package co.belvirex.app.utils.repositories.user

import co.belvirex.app.models.user.UserToken
import co.belvirex.app.models.user.isExpired
import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import co.belvirex.app.utils.dataSources.shopify.user.UserQueries
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.SuspendAsyncHelper.runAsSuspendAsync
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.models.commerce.BelvirexOrder
import com.belvirex.tracker.events.AccountCreateSource
import com.shopify.buy3.Storefront

/**
 * The shopper's Shopify customer account. The customer token lives in preferences (so a logout
 * ends the session); customer data is read past the response cache, so it is never stale.
 */
object UserRepository : UserRepositoryInterface {

    /** The customer last fetched, with the token it was fetched with. */
    private var cachedUser: Pair<String, Storefront.Customer>? = null

    /**
     * Null when no token is stored or it has expired; each read goes back to preferences.
     */
    private val validToken: String?
        get() = getUserToken()?.takeUnless { it.isExpired() }?.token

    /**
     * After a logout or a new sign-in the token differs, so this gives null until getUser fetches
     * again.
     */
    override val user: Storefront.Customer?
        get() = cachedUser?.takeIf { it.first == validToken }?.second

    override val userEmail: String?
        get() = user?.email

    override fun isUserLoggedIn(): Boolean = validToken != null

    override fun getUserToken(): UserToken? = PreferencesHelper.getInstance().getUserToken()

    override suspend fun getUser(): Storefront.Customer? {
        user?.let { return it }
        val token = validToken ?: return null
        // Only a non-null customer is cached; a null answer makes the next call query again.
        return query(UserQueries.queryForCustomer(token)).customer?.also { cachedUser = token to it }
    }

    override suspend fun getUserId(): String? = getUser()?.let { RawIdHelper.rawId(it) }

    override suspend fun getUserEmail(): String? = getUser()?.email

    override suspend fun authenticateUser(email: String, password: String): Storefront.Customer {
        val input = Storefront.CustomerAccessTokenCreateInput(email, password)
        val payload = ShopifyHelper.mutationCancellableCall(UserQueries.authenticateUserQuery(input)).customerAccessTokenCreate
        // Only the first user error is thrown, carrying its message.
        payload?.customerUserErrors?.firstOrNull()?.let { throw UserException(it.message) }
        // No error and no token still fails, with a UserException that has no message.
        val accessToken = payload?.customerAccessToken ?: throw UserException()
        // Once this token is stored, validToken returns it, and the cached customer, keyed by the
        // old token, no longer matches.
        PreferencesHelper.getInstance().setUserToken(UserToken(accessToken.accessToken, accessToken.expiresAt.millis))
        return getUser() ?: throw UserException()
    }

    override suspend fun createCustomer(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        source: AccountCreateSource?,
        sourceProduct: Storefront.Product?
    ) {
        val input = Storefront.CustomerCreateInput(email, password).setFirstName(firstName).setLastName(lastName)
        val payload = ShopifyHelper.mutationCancellableCall(UserQueries.createCustomerQuery(input)).customerCreate
        payload?.customerUserErrors?.firstOrNull()?.let { throw UserException(it.message) }
        // A created account is not signed in, because no token is stored here.
        if (payload?.customer == null) throw UserException()
    }

    override suspend fun resetUserPassword(email: String) {
        val payload = ShopifyHelper.mutationCancellableCall(UserQueries.resetPasswordQuery(email)).customerRecover
        // A null payload or an empty error list returns normally.
        payload?.customerUserErrors?.firstOrNull()?.let { throw UserException(it.message) }
    }

    override suspend fun getUserOrders(): List<BelvirexOrder>? {
        val token = validToken ?: return null
        // Null when signed out, or when the answer has no customer or no orders.
        val orders = query(UserQueries.customerOrdersQuery(token)).customer?.orders?.edges ?: return null
        // Each order's total becomes a decimal amount plus its currency code as text, and its
        // lines shrink to their titles.
        return orders.map { it.node }.map { order ->
            BelvirexOrder(
                orderNumber = order.orderNumber,
                processedAt = order.processedAt,
                totalPrice = order.totalPriceV2.amountAsDecimal,
                currencyIsoCode = order.totalPriceV2.currencyCode.toString(),
                statusUrl = order.statusUrl,
                lineItemTitles = order.lineItems.edges.map { it.node.title }
            )
        }.sortedByDescending { it.processedAt }
    }

    /**
     * Suspends until ShopifyHelper calls one of the two callbacks.
     */
    private suspend fun query(query: Storefront.QueryRootQuery): Storefront.QueryRoot =
        runAsSuspendAsync { success, failure -> ShopifyHelper.observableCallNotCached(query, success, failure) }
}
