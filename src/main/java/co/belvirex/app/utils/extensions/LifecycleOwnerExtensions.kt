package co.belvirex.app.utils.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** The [ViewModel] of type [T] kept by this activity or fragment, made on first request. */
inline fun <reified T : ViewModel> ViewModelStoreOwner.getViewModel(): T =
    ViewModelProvider(this).get(T::class.java)

/** Observes the live data of [observedData] for this owner's lifecycle; null values are skipped. */
fun <T> LifecycleOwner.setupObserver(observedData: Pair<LiveData<out T?>, (T) -> Unit>) =
    observedData.first.observe(this) { value -> value?.let(observedData.second) }

/**
 * The top-level form and the extension compile to the same JVM signature, so this one needs
 * another JVM name.
 */
@JvmName("setupObserverFor")
fun <T> setupObserver(owner: LifecycleOwner, observedData: Pair<LiveData<out T?>, (T) -> Unit>) =
    owner.setupObserver(observedData)

/** Like [setupObserver], with null values passed on. */
fun <T> LifecycleOwner.setupNullableObserver(observedData: Pair<LiveData<T>, (T?) -> Unit>) =
    observedData.first.observe(this) { value -> observedData.second(value) }

/**
 * Renamed on the JVM for the same clash with the extension form above.
 */
@JvmName("setupNullableObserverFor")
fun <T> setupNullableObserver(owner: LifecycleOwner, observedData: Pair<LiveData<T>, (T?) -> Unit>) =
    owner.setupNullableObserver(observedData)

/** For events that carry no value (a `SingleLiveEvent` fired with `call()`). */
fun <T> LifecycleOwner.setupSingleEventObserver(observedData: Pair<LiveData<T>, () -> Unit>) =
    observedData.first.observe(this) { observedData.second() }

/**
 * Renamed on the JVM for the same clash. The callback runs on every emission, null included.
 */
@JvmName("setupSingleEventObserverFor")
fun <T> setupSingleEventObserver(owner: LifecycleOwner, observedData: Pair<LiveData<T>, () -> Unit>) =
    owner.setupSingleEventObserver(observedData)

/** Sets the current value again so observers redraw. */
fun <T> MutableLiveData<T>.refresh() {
    // setValue dispatches to active observers even when the value is unchanged. It must run on the
    // main thread, and a null value is still skipped by setupObserver.
    value = value
}
