package app.startup

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import app.startup.UpdatesUtils.retryUntilReady
import com.mirobex.reactnative.ota.StartupState
import expo.modules.updates.EnabledUpdatesController
import expo.modules.updates.d_2
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Tracks the application startup lifecycle.
 *
 * The startup sequence progresses through these states:
 * - [StartupState.IDLE] - Initial state, nothing has happened yet
 * - [StartupState.STARTING] - Startup is in progress
 * - [StartupState.STARTED] - Content layout is complete (user can see the app)
 *
 * Content layout is detected by waiting for the activity's content view to have children.
 *
 * The [stateFlow] is lazily initialized and emits state changes as a [Flow].
 */
internal class StartupTracker(private val activity: WeakReference<AppCompatActivity>) {
  /**
   * The flow is built once per tracker, but channelFlow is cold, so each collector runs its own
   * jobs.
   */
  val stateFlow: Flow<StartupState> by lazy { createStateFlow() }

  private suspend fun awaitLayoutFor(activityRef: WeakReference<AppCompatActivity>) =
    suspendCancellableCoroutine<Unit> { cont ->

      val decor = activityRef.get()?.findViewById<View>(android.R.id.content)
      // If the activity is gone or has no content view, this returns at once, so STARTED follows
      // immediately.
      if (decor == null) {
        // No content view to observe, nothing to wait for.
        cont.resume(Unit)
        return@suspendCancellableCoroutine
      }

      val callback =
        object : ViewTreeObserver.OnGlobalLayoutListener {
          override fun onGlobalLayout() {
            val root = decor as ViewGroup
            if (root.childCount > 0) {
              val contentHost = root.getChildAt(0) as ViewGroup
              // Did the first child of the content view obtain children?
              if (contentHost.childCount != 0) {
                // Has child nodes. Consider the layout done.
                root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                cont.resume(Unit)
              }
            }
          }
        }

      decor.viewTreeObserver.addOnGlobalLayoutListener(callback)
      // If the waiting coroutine is cancelled first, for example because a collector leaves, the
      // listener is detached and never resumes it.
      cont.invokeOnCancellation { decor.viewTreeObserver.removeOnGlobalLayoutListener(callback) }
    }

  /**
   * Creates the flow that emits [StartupState] changes as the app starts up.
   *
   * When OTA updates are disabled, returns a simple flow that emits all states immediately.
   * When OTA updates are enabled, launches three parallel jobs to:
   * 1. Wait for content layout and emit [StartupState.STARTED], then end the flow
   * 2. Wait for the updates controller and emit [StartupState.STARTING]
   * 3. Poll the updates controller state every 10 ms until [StartupState.STARTING] is reached
   *
   * All state changes are guarded by a single mutex.
   */
  private fun createStateFlow(): Flow<StartupState> {
    if (!UpdatesHeaders.isEnabled)
      // Emits the three states in order, then completes.
      return channelFlow {
        send(StartupState.IDLE)
        send(StartupState.STARTING)
        send(StartupState.STARTED)
      }

    return channelFlow {
      // This is captured so that a child job can cancel the whole producer.
      val producerContext = coroutineContext
      var startupState = StartupState.IDLE
      val jobMutex = Mutex()

      send(startupState)

      // Once the layout is done, startup is complete and the flow is ended.
      launch(Dispatchers.Main) {
        awaitLayoutFor(activity)
        jobMutex.withLock {
          startupState = StartupState.STARTED
          send(StartupState.STARTED)
          // Cancelling the producer's context rather than this job ends the channelFlow and stops
          // the two sibling jobs. It runs under the lock, so nothing is sent after STARTED.
          producerContext.cancel()
        }
      }

      launch(Dispatchers.IO) {
        retryUntilReady(d_2)
        jobMutex.withLock {
          // This stops STARTING from being sent after STARTED, or a second time after the polling
          // job already reached it.
          if (isActive && startupState < StartupState.STARTING) {
            startupState = StartupState.STARTING
            send(StartupState.STARTING)
          }
        }
      }

      launch(Dispatchers.Default) {
        // Polling ends once the state reaches STARTING or later, or when the producer is
        // cancelled.
        while (isActive && startupState < StartupState.STARTING) {
          jobMutex.withLock {
            val updatesState = getUpdatesController()
            if (updatesState != null) {
              val newState = startupState.next(updatesState)
              // Only changes are sent, so repeated polls with the same result emit nothing.
              if (newState != startupState) {
                startupState = newState
                send(newState)
              }
            }
          }
          delay(10.milliseconds)
        }
      }
    }
  }

  private suspend fun getUpdatesController() =
    (retryUntilReady(d_2) as? EnabledUpdatesController)?.N()

  fun launchStateIn(scope: CoroutineScope): StateFlow<StartupState> =
    stateFlow
      .distinctUntilChanged()
      .stateIn(scope = scope, started = SharingStarted.Eagerly, initialValue = StartupState.IDLE)
}
