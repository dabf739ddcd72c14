package co.belvirex.app.utils.repositories.user

import co.belvirex.app.models.user.UserToken
import co.belvirex.datamodel.models.commerce.BelvirexOrder
import com.shopify.buy3.Storefront
import com.belvirex.tracker.events.AccountCreateSource

/**
 * Sign-in state follows the stored customer token. An expired token signs the shopper out without
 * being cleared.
 */
interface UserRepositoryInterface {
    /** The signed-in customer as last fetched ([getUser]); null when signed out or not fetched yet. */
    val user: Storefront.Customer?

    val userEmail: String?

    /** True while a customer token is stored and has not expired. */
    fun isUserLoggedIn(): Boolean

    /**
     * The stored token even when it has expired; use isUserLoggedIn to check validity.
     */
    fun getUserToken(): UserToken?

    /** The signed-in customer (fetched once per sign-in); null when signed out. */
    suspend fun getUser(): Storefront.Customer?

    /** The signed-in customer's raw Shopify id. */
    suspend fun getUserId(): String?

    suspend fun getUserEmail(): String?

    /**
     * Signs the customer in and keeps its token; throws UserException with the store's message
     * when the credentials are refused.
     */
    suspend fun authenticateUser(email: String, password: String): Storefront.Customer

    /** Creates the account; throws UserException with the store's message when it is refused. */
    suspend fun createCustomer(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        source: AccountCreateSource?,
        sourceProduct: Storefront.Product?
    )

    /** Asks the store to email a password reset link; throws UserException for an unknown email. */
    suspend fun resetUserPassword(email: String)

    /** The signed-in customer's orders, newest first; null when signed out. */
    suspend fun getUserOrders(): List<BelvirexOrder>?
}
