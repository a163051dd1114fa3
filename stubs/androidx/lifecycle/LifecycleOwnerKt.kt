// Stand-in for lifecycle-runtime-ktx's LifecycleOwner.lifecycleScope / Lifecycle.coroutineScope (an
// AAR): a scope on the main thread tied to the lifecycle, cancelled when it reaches DESTROYED. One
// scope per Lifecycle.
package androidx.lifecycle

import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

private val scopes = WeakHashMap<Lifecycle, LifecycleCoroutineScope>()

val LifecycleOwner.lifecycleScope: LifecycleCoroutineScope
    get() = lifecycle.coroutineScope

val Lifecycle.coroutineScope: LifecycleCoroutineScope
    get() = synchronized(scopes) {
        scopes.getOrPut(this) { LifecycleCoroutineScope(this, SupervisorJob() + Dispatchers.Main.immediate).also { it.register() } }
    }

class LifecycleCoroutineScope internal constructor(
    val lifecycle: Lifecycle,
    override val coroutineContext: CoroutineContext,
) : CoroutineScope {
    internal fun register() {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            coroutineContext.cancel()
            return
        }
        // Here the observer is added at once, on the calling thread, and stays registered after
        // DESTROYED. Lifecycle-runtime-ktx adds it from a main-thread launch and removes it on
        // DESTROYED.
        lifecycle.addObserver(LifecycleEventObserver { _, _ ->
            if (lifecycle.currentState <= Lifecycle.State.DESTROYED) {
                coroutineContext.cancel()
            }
        })
    }
}
