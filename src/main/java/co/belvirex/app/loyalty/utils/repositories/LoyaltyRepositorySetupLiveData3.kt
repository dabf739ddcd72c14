package co.belvirex.app.loyalty.utils.repositories

import androidx.lifecycle.Observer
import co.belvirex.app.utils.dataSources.shopify.checkout.checkout.CheckoutDataSource
import co.belvirex.utilities.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private object LoyaltyRepositorySetupLiveData3 : Observer<String> {
    override fun onChanged(t: String?) {
        // Runs off the main thread on a new scope that nothing cancels.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // A null string throws here, and that exception is caught and logged below like
                // any fetch failure.
                val checkout = CheckoutDataSource.fetchCheckout(t!!)
                LoyaltyRepository.deleteRewardsAppliedOnCompletedCheckout(checkout)
            } catch (ex: Exception) {
                Logger.logError("LoyaltyRepository", ex.message.orEmpty(), ex)
            }
        }
    }
}
