package co.belvirex.app.loyalty.utils.repositories

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import co.belvirex.app.utils.repositories.cart.CartRepository

private class LoyaltyRepositorySetupLiveData41(private val thisWith: MediatorLiveData<Boolean>) : Observer<Boolean> {
    override fun onChanged(t: Boolean) {
        // Recomputed only when this source changes, reading the cart count at that moment.
        thisWith.value = LoyaltyRepository.isDataSourceEnabled() && t && CartRepository.itemsCount > 0
    }
}
