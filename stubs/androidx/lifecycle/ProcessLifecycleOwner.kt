// Stand-in for androidx.lifecycle.ProcessLifecycleOwner (lifecycle-process, an AAR): the app-wide
// lifecycle, moved by counting the started and resumed activities of the Application, with the
// same 700 ms grace before ON_PAUSE / ON_STOP so that a configuration change does not count as
// going to the background. init(context) is what the library's start-up initializer calls.
package androidx.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper

class ProcessLifecycleOwner private constructor() : LifecycleOwner {
    private var startedCounter = 0
    private var resumedCounter = 0
    private var pauseSent = true
    private var stopSent = true
    private var handler: Handler? = null
    private var registry = ProcessLifecycle()
    private val delayedPauseRunnable = Runnable {
        dispatchPauseIfNeeded()
        dispatchStopIfNeeded()
    }

    override val lifecycle: Lifecycle
        get() = registry

    private fun activityStarted() {
        startedCounter++
        if (startedCounter == 1 && stopSent) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
            stopSent = false
        }
    }

    private fun activityResumed() {
        resumedCounter++
        if (resumedCounter == 1) {
            if (pauseSent) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                pauseSent = false
            } else {
                handler!!.removeCallbacks(delayedPauseRunnable)
            }
        }
    }

    private fun activityPaused() {
        resumedCounter--
        if (resumedCounter == 0) {
            handler!!.postDelayed(delayedPauseRunnable, TIMEOUT_MS)
        }
    }

    private fun activityStopped() {
        startedCounter--
        dispatchStopIfNeeded()
    }

    private fun dispatchPauseIfNeeded() {
        if (resumedCounter == 0) {
            pauseSent = true
            registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }
    }

    private fun dispatchStopIfNeeded() {
        if (startedCounter == 0 && pauseSent) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            stopSent = true
        }
    }

    private fun attach(app: Application) {
        handler = Handler(Looper.getMainLooper())
        startedCounter = 0
        resumedCounter = 0
        pauseSent = true
        stopSent = true
        registry = ProcessLifecycle()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        // The plain started and resumed callbacks move the counters here. Androidx counts an
        // activity on its post-started and post-resumed callbacks, or through its report fragment
        // below Android 10.
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) = activityStarted()
            override fun onActivityResumed(activity: Activity) = activityResumed()
            override fun onActivityPaused(activity: Activity) = activityPaused()
            override fun onActivityStopped(activity: Activity) = activityStopped()
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** The registry behind [lifecycle]: moves one state per event and tells every observer. */
    private inner class ProcessLifecycle : Lifecycle() {
        private val observers = LinkedHashMap<LifecycleObserver, ObserverWithState>()
        private var state = State.INITIALIZED

        override val currentState: State
            get() = state

        override fun addObserver(observer: LifecycleObserver) {
            if (observers.containsKey(observer)) return
            val withState = ObserverWithState(observer)
            observers[observer] = withState
            // A late observer is brought up to the current state, event by event.
            while (withState.state < state) {
                val event = Event.upFrom(withState.state) ?: break
                withState.dispatch(this@ProcessLifecycleOwner, event)
            }
        }

        override fun removeObserver(observer: LifecycleObserver) {
            observers.remove(observer)
        }

        /**
         * This registry sends only the given event and never checks that the event moves the
         * state. The LifecycleRegistry behind androidx's ProcessLifecycleOwner skips an event that
         * leaves the state unchanged.
         */
        fun handleLifecycleEvent(event: Event) {
            state = event.targetState
            for (observer in observers.values.toList()) {
                if (observers.containsKey(observer.observer)) {
                    observer.dispatch(this@ProcessLifecycleOwner, event)
                }
            }
        }
    }

    private class ObserverWithState(val observer: LifecycleObserver) {
        private val eventObserver = Lifecycling.lifecycleEventObserver(observer)
        var state = Lifecycle.State.INITIALIZED

        fun dispatch(owner: LifecycleOwner, event: Lifecycle.Event) {
            state = event.targetState
            eventObserver.onStateChanged(owner, event)
        }
    }

    companion object {
        private const val TIMEOUT_MS = 700L
        private val instance = ProcessLifecycleOwner()
        private var application: Application? = null

        @JvmStatic
        fun get(): LifecycleOwner = instance

        /** Attaches to the application once; a new Application (a new process) attaches again, with no observers. */
        @JvmStatic
        internal fun init(context: Context) {
            val app = context.applicationContext as Application
            if (app === application) return
            application = app
            instance.attach(app)
        }
    }
}
