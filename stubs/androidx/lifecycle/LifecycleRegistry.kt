// Stand-in for androidx.lifecycle.LifecycleRegistry (lifecycle-runtime, an AAR): the Lifecycle
// that an owner moves by events. A new observer is brought up to the current state event by event;
// each event moves the state and is told to every observer (in the order added on the way up, in
// reverse on the way down), and an observer removed during a dispatch is not told again.
package androidx.lifecycle

class LifecycleRegistry(private val provider: LifecycleOwner) : Lifecycle() {
    private val observers = LinkedHashMap<LifecycleObserver, ObserverWithState>()
    private var state = State.INITIALIZED

    override val currentState: State
        get() = state

    override fun addObserver(observer: LifecycleObserver) {
        if (observers.containsKey(observer)) return
        val withState = ObserverWithState(observer, if (state == State.DESTROYED) State.DESTROYED else State.INITIALIZED)
        observers[observer] = withState
        while (withState.state < state && observers.containsKey(observer)) {
            val event = Event.upFrom(withState.state) ?: break
            withState.dispatch(provider, event)
        }
    }

    override fun removeObserver(observer: LifecycleObserver) {
        observers.remove(observer)
    }

    /**
     * Each observer here gets only the given event, even when the state jumps more than one step.
     * Androidx's LifecycleRegistry sends every event in between and checks that it runs on the
     * main thread.
     */
    fun handleLifecycleEvent(event: Event) {
        val target = event.targetState
        if (target == state) return
        val up = target > state
        state = target
        val snapshot = observers.values.toList().let { if (up) it else it.asReversed() }
        for (withState in snapshot) {
            if (observers[withState.observer] === withState) withState.dispatch(provider, event)
        }
    }

    private class ObserverWithState(val observer: LifecycleObserver, var state: State) {
        private val eventObserver = Lifecycling.lifecycleEventObserver(observer)

        fun dispatch(owner: LifecycleOwner, event: Event) {
            state = event.targetState
            eventObserver.onStateChanged(owner, event)
        }
    }
}
