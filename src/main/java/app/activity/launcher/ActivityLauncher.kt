package app.activity.launcher

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ep0.x0_2
import gp0.s_2
import gp0.x_2
import hp0.h_2
import np0.g_2

abstract class ActivityLauncher<I, O>(private val activity: ComponentActivity, private val contract: ActivityResultContract<I, O>) : DefaultLifecycleObserver {
    private lateinit var launcher: ActivityResultLauncher<I>
    /**
     * Null while no request waits, so results arriving then are ignored.
     */
    private var callback: ((O) -> Unit)? = null
    private val mutex = g_2.b(false)

    suspend fun launch(input: I) = launchAndAwait(input, null)

    override fun onCreate(owner: LifecycleOwner) {
        // Launching before this runs touches the uninitialized lateinit launcher and throws.
        launcher = activity.registerForActivityResult(contract) { callback?.invoke(it) }
    }

    // Runs one request at a time and waits for the first result delivered to the callback;
    // the optional delay runs before the request is launched.
    suspend fun launchAndAwait(input: I, timeoutMillis: Long?): O {
        mutex.f(null)
        try {
            return h_2.u(h_2.G(h_2.e<O> {
                callback = {
                    m(it)
                    x_2.a_2.a(this, null, 1, null)
                }
                // Callback is set before launching so an immediately delivered result is not
                // missed.
                launcher.launch(input)
                s_2.b(this) { callback = null }
            }) { timeoutMillis?.let { x0_2.b(it) } })
        } finally {
            // In finally, so this runs even when the request throws or is cancelled.
            mutex.i(null)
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
