/*
 * An exception that holds optional text, a string resource id and a Storefront checkout error
 * code, and can resolve them into user-facing text.
 */
package co.belvirex.app.utils.pokos

import co.belvirex.app.R
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import com.shopify.buy3.Storefront

open class UserException(
    message: String? = null,
    val messageRes: Int? = null,
    val errorCode: Storefront.CheckoutErrorCode? = null
) : Exception(message) {

    /**
     * Uses the message first, then messageRes, then defaultResourceId, so with neither set the
     * caller gets the generic error string.
     */
    fun errorMessage(
        resourceRepository: ResourceRepositoryInterface,
        defaultResourceId: Int = R.string.common_something_went_wrong
    ) = message ?: resourceRepository.getString(messageRes ?: defaultResourceId)
}
