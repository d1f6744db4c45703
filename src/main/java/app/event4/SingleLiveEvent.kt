package app.event4

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData that hands a newly set value to an observer only once.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * Set by setValue() and cleared by the first observer that gets the value, so one value reaches at
     * most one observer.
     */
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer { dispatchIfPending(observer, it) })
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    private fun dispatchIfPending(observer: Observer<in T>, value: T) {
        // compareAndSet lets only one wrapped observer pass per value. Other observers, and
        // re-deliveries after a lifecycle restart, are skipped.
        if (pending.compareAndSet(true, false)) {
            observer.onChanged(value)
        }
    }
}
