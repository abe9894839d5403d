/*
 * setValue raises a pending flag, and every observer is wrapped so it forwards a value only by
 * clearing that flag.
 */
package app.common.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData whose value is an event: each value set reaches one observer once, and an observer
 * registered later does not get it again.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    // The wrapper each observer was registered under, so that removeObserver finds it.
    private val wrappers = HashMap<Observer<in T>, Observer<in T>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // compareAndSet lets exactly one wrapper win per value; the others see false and drop it.
        val wrapper = Observer<T> { if (pending.compareAndSet(true, false)) observer.onChanged(it) }
        wrappers[observer] = wrapper
        super.observe(owner, wrapper)
    }

    override fun removeObserver(observer: Observer<in T>) {
        // An observer not found in the map, such as one added by observeForever, is removed as
        // itself.
        val registered: Observer<in T> = wrappers.remove(observer) ?: observer
        super.removeObserver(registered)
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
