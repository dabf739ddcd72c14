package co.belvirex.app.modules.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Base of the app's view models: a loading flag the screen observes. */
abstract class BaseViewModel : ViewModel() {

    val loadingLiveData = MutableLiveData<Boolean>()

    /** Callable from any thread. */
    protected fun showLoading() = loadingLiveData.postValue(true)

    protected fun hideLoading() = loadingLiveData.postValue(false)
}
