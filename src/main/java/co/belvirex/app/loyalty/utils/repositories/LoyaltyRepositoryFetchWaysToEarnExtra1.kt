package co.belvirex.app.loyalty.utils.repositories

import co.belvirex.commonui.adapters.adapterpatterns.CancellableRequest

private class LoyaltyRepositoryFetchWaysToEarnExtra1(private val success: ((Any?) -> Unit)?, private val failure: ((Any?) -> Unit)?) : (String) -> CancellableRequest? {
    override fun invoke(it: String): CancellableRequest? {
        // A non-null request means the call is in flight and will report through success or
        // failure itself.
        LoyaltyRepository.dataSource?.fetchWaysToEarnExtra(it, success, failure)?.let {
            return it
        }
        // No request was started, so report the error the data source kept instead
        LoyaltyRepository.dataSource?.fetchWaysToEarnExtraException?.let {
            failure?.invoke(it)
        }

        return null
    }
}
