package app.activity.launcher

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.sync.Mutex

abstract class ActivityLauncher<I, O>(private val activity: ComponentActivity, private val contract: ActivityResultContract<I, O>) : DefaultLifecycleObserver {
    private lateinit var launcher: ActivityResultLauncher<I>
    /**
     * Null while no request waits, so results arriving then are ignored.
     */
    private var callback: ((O) -> Unit)? = null
    private val mutex = Mutex(false)

    suspend fun launch(input: I) = launchAndAwait(input, null)

    override fun onCreate(owner: LifecycleOwner) {
        // Launching before this runs touches the uninitialized lateinit launcher and throws.
        launcher = activity.registerForActivityResult(contract) { callback?.invoke(it) }
    }

    // Runs one request at a time and waits for the first result delivered to the callback;
    // the optional delay runs before the request is launched.
    suspend fun launchAndAwait(input: I, timeoutMillis: Long?): O {
        mutex.lock(null)
        try {
            return callbackFlow<O> {
                callback = {
                    trySend(it)
                    close()
                }
                // Callback is set before launching so an immediately delivered result is not
                // missed.
                launcher.launch(input)
                awaitClose { callback = null }
            }.onStart { timeoutMillis?.let { delay(it) } }.first()
        } finally {
            // In finally, so this runs even when the request throws or is cancelled.
            mutex.unlock(null)
        }
    }

    /**
     * Relies on onCreate having run first, since launcher is lateinit.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        launcher.d()
        activity.lifecycle.removeObserver(this)
    }
}
