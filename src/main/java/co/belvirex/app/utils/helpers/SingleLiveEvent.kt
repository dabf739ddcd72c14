package co.belvirex.app.utils.helpers

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData for one-off events: each value set is delivered once, to one observer, and not
 * replayed to an observer that attaches later. As a MediatorLiveData it can also forward
 * another LiveData's values as such events.
 */
class SingleLiveEvent<T> : MediatorLiveData<T>() {

    /**
     * One flag is shared by all observers, so each value reaches only the first observer notified.
     */
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) observer.onChanged(value)
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        // Set before dispatch so the wrapped observers see it during super.setValue.
        pending.set(true)
        super.setValue(value)
    }

    /** Fires the event without a value (for `SingleLiveEvent<Unit>`). */
    @MainThread
    fun call() {
        // Goes through [setValue], so the flag is raised and observers get null once.
        value = null
    }

    /** [call] from any thread. */
    fun postCall() {
        postValue(null)
    }
}
