/*
 * Handles a customer response. When both the token and the loyalty are present, it stores the
 * token, marks it as updated, publishes the points balance and reports the loyalty. Otherwise it
 * reports the data source's stored fetch error, if any.
 */
package co.belvirex.app.loyalty.utils.repositories

import co.belvirex.app.loyalty.models.loyalty.Loyalty
import co.belvirex.app.loyalty.models.responses.BaseCustomerResponseResult
import co.belvirex.app.utils.helpers.safeLet

private class FetchCustomerCallback(
        private val success: ((loyalty: Loyalty) -> Unit)?,
        private val failure: ((err: Throwable) -> Unit)?
) : (BaseCustomerResponseResult) -> Unit {

    override fun invoke(responseResult: BaseCustomerResponseResult) {
        safeLet(responseResult.token, responseResult.loyalty) { token, loyalty ->
            LoyaltyRepository.authToken = token
            LoyaltyRepository.hasUpdatedAuthToken = true
            LoyaltyRepository.pointsBalanceLiveData.value = loyalty.pointsBalance
            success?.invoke(loyalty)
        } ?: LoyaltyRepository.dataSource?.fetchCustomerException?.let {
            failure?.invoke(it)
        }
    }

}
