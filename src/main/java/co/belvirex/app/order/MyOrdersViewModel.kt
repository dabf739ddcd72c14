/*
 * Loads the user's orders from the user repository in a coroutine and posts them, along with a
 * loading flag, to LiveData that the fragment observes.
 */
package co.belvirex.app.order

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.user.UserRepositoryInterface
import co.belvirex.datamodel.models.commerce.BelvirexOrder
import kotlinx.coroutines.launch

class MyOrdersViewModel(
    private val userRepository: UserRepositoryInterface = UserRepository
): ViewModel() {
    var ordersLiveData: MutableLiveData<List<BelvirexOrder>> = MutableLiveData()
    var progressLiveData: MutableLiveData<Boolean> = MutableLiveData()

    fun fetchOrders() {
        progressLiveData.postValue(true)
        viewModelScope.launch {
            // A null result posts nothing, so any earlier list stays in place, but the loading
            // flag is still cleared below.
            userRepository.getUserOrders()?.let {
                ordersLiveData.postValue(it)
            }
            progressLiveData.postValue(false)
        }
    }
}
