package co.belvirex.app.loyalty.utils.repositories

import androidx.lifecycle.Observer
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.sealeds.CheckoutLoadingState

private object LoyaltyRepositorySetupLiveData2 : Observer<CheckoutLoadingState> {
    override fun onChanged(t: CheckoutLoadingState?) {
        // Clears loyalty state only once checkout loading has completed with no checkout and an
        // empty cart.
        if ((t is CheckoutLoadingState.Complete && t.checkout == null && CartRepository.products.isEmpty())) {
            LoyaltyRepository.clear()
        }
    }
}
