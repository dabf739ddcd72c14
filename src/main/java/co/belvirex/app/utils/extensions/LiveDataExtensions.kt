package co.belvirex.app.utils.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations

/**
 * Remove the observer after the block is invoked
 */
fun <T> LiveData<T>.observeOnce(observer: (T) -> Unit) {
    // observeForever is not bound to a lifecycle. The observer stays attached until the first
    // value arrives.
    observeForever(object : Observer<T> {
        override fun onChanged(value: T) {
            // The observer is removed before the callback, so a value set inside the callback does
            // not run it again.
            removeObserver(this)
            observer(value)
        }
    })
}

/**
 * Transform the livedata accepting the current value.
 */
fun <T, R> LiveData<T>.transform(block: (T) -> R): LiveData<R> {
    return Transformations.map(this) { block(it) }
}

/**
 * Join two altered livedata together
 */
fun <T, K, R> LiveData<T>.transformWith(liveData: LiveData<K>, block: (T?, K?) -> R): LiveData<R> {
    val result = MediatorLiveData<R>()
    // Both sources run the same block. Either side may still be null when the other emits first.
    result.addSource(this) { result.value = block(value, liveData.value) }
    result.addSource(liveData) { result.value = block(value, liveData.value) }
    return result
}
