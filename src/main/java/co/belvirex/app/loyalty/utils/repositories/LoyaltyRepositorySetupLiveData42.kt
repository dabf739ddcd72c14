package co.belvirex.app.loyalty.utils.repositories

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.repositories.tapcartuser.BelvirexUserRepository

private class LoyaltyRepositorySetupLiveData42(private val thisWith: MediatorLiveData<Boolean>) : Observer<List<CartItem>> {
    override fun onChanged(t: List<CartItem>) {
        // Reads the identified flag's current value, where null counts as false, and shows only
        // with a non-empty cart.
        thisWith.value = LoyaltyRepository.isDataSourceEnabled() && BelvirexUserRepository.isUserIdentifiedLiveData.value.orFalse() && !t.isEmpty()
    }
}
