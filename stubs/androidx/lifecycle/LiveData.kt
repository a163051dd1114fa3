// Stand-in for androidx.lifecycle.LiveData (lifecycle-livedata-core, an AAR): a value held for
// lifecycle-bound observers. An observer is active while its owner is at least STARTED and is
// dropped when the owner is destroyed (observeForever: active until removed); onActive /
// onInactive run when the number of active observers leaves or reaches zero; postValue hands the
// value to the main thread.
package androidx.lifecycle

import android.os.Handler
import android.os.Looper

abstract class LiveData<T> {
    private val observers = LinkedHashMap<Observer<in T>, LifecycleBoundObserver>()
    private var activeCount = 0
    private var version = START_VERSION
    private var data: Any? = NOT_SET
    private val dataLock = Any()
    @Volatile
    private var pendingData: Any? = NOT_SET
    private val mainHandler = Handler(Looper.getMainLooper())

    @Suppress("UNCHECKED_CAST")
    open val value: T?
        get() = if (data === NOT_SET) null else data as T

    open fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        // An observer that was already added is ignored here, whatever its owner. Androidx's
        // LiveData throws IllegalArgumentException when the observer comes with a different owner,
        // or when observeForever gets one that is bound to a lifecycle.
        if (observers.containsKey(observer)) return
        val wrapper = LifecycleBoundObserver(owner, observer)
        observers[observer] = wrapper
        owner.lifecycle.addObserver(wrapper)
    }

    open fun observeForever(observer: Observer<in T>) = observe(AlwaysResumed, observer)

    open fun removeObserver(observer: Observer<in T>) {
        val wrapper = observers.remove(observer) ?: return
        wrapper.owner.lifecycle.removeObserver(wrapper)
        wrapper.activeStateChanged(false)
    }

    /** Values posted before the main thread runs are coalesced: only the last one is set. */
    @Suppress("UNCHECKED_CAST")
    protected open fun postValue(value: T) {
        val postTask: Boolean
        synchronized(dataLock) {
            postTask = pendingData === NOT_SET
            pendingData = value
        }
        if (!postTask) return
        mainHandler.post {
            val newValue: Any?
            synchronized(dataLock) {
                newValue = pendingData
                pendingData = NOT_SET
            }
            setValue(newValue as T)
        }
    }

    /**
     * There is no main-thread check here and no guard against a set from inside onChanged.
     * Androidx's setValue throws off the main thread and restarts its dispatch after a nested set.
     */
    protected open fun setValue(value: T) {
        version++
        data = value
        for (wrapper in observers.values.toList()) {
            considerNotify(wrapper)
        }
    }

    protected open fun onActive() {}

    protected open fun onInactive() {}

    @Suppress("UNCHECKED_CAST")
    private fun considerNotify(wrapper: LifecycleBoundObserver) {
        if (!wrapper.active || wrapper.lastVersion >= version) return
        wrapper.lastVersion = version
        wrapper.observer.onChanged(data as T)
    }

    private fun changeActiveCounter(change: Int) {
        val wasActive = activeCount > 0
        activeCount += change
        if (!wasActive && activeCount > 0) onActive()
        if (wasActive && activeCount == 0) onInactive()
    }

    private inner class LifecycleBoundObserver(
        val owner: LifecycleOwner,
        val observer: Observer<in T>,
    ) : LifecycleEventObserver {
        var active = false
        var lastVersion = START_VERSION

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            val state = owner.lifecycle.currentState
            if (state == Lifecycle.State.DESTROYED) {
                observers.remove(observer)
                owner.lifecycle.removeObserver(this)
                activeStateChanged(false)
                return
            }
            activeStateChanged(state.isAtLeast(Lifecycle.State.STARTED))
        }

        fun activeStateChanged(newActive: Boolean) {
            if (newActive == active) return
            active = newActive
            changeActiveCounter(if (active) 1 else -1)
            if (active) considerNotify(this)
        }
    }

    /** The owner of observeForever's observers: resumed for good. */
    private object AlwaysResumed : LifecycleOwner {
        override val lifecycle: Lifecycle = object : Lifecycle() {
            override val currentState: State
                get() = State.RESUMED

            override fun addObserver(observer: LifecycleObserver) {
                (observer as LifecycleEventObserver).onStateChanged(AlwaysResumed, Event.ON_RESUME)
            }

            override fun removeObserver(observer: LifecycleObserver) {}
        }
    }

    private companion object {
        const val START_VERSION = -1
        val NOT_SET = Any()
    }
}
