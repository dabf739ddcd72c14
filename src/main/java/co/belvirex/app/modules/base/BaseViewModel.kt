package co.belvirex.app.modules.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.belvirex.app.utils.helpers.SingleLiveEvent

/** Base of the app's view models: a loading flag the screen observes. */
abstract class BaseViewModel : ViewModel() {

    /**
     * Changed through postValue, so any thread may call it. Quick successive posts can reach
     * observers as the last value only.
     */
    val loadingLiveData = MutableLiveData<Boolean>()

    /** A message (string resource) to show over the screen. */
    val showErrorResLiveEvent = SingleLiveEvent<Int>()

    /** A message (string resource) to show, after which the screen closes. */
    val showErrorAndDismissLiveEvent = SingleLiveEvent<Int>()

    /** Callable from any thread. */
    protected fun showLoading() = loadingLiveData.postValue(true)

    /**
     * A hide posted right after a show can replace it before the screen sees the show.
     */
    protected fun hideLoading() = loadingLiveData.postValue(false)

    protected fun showError(resId: Int) = showErrorResLiveEvent.postValue(resId)

    protected fun showErrorAndDismiss(resId: Int) = showErrorAndDismissLiveEvent.postValue(resId)
}
