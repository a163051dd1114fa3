/*
 * Hands out one CoroutineScope per application context. It runs on a SupervisorJob, so one failing
 * child does not cancel the others, and on the default dispatcher.
 */
package app.scope

import android.content.Context
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** One coroutine scope per application, living as long as the application does. */
object AppScope {
    /**
     * Weak keys let an entry go once nothing else references its context.
     */
    private val scopes = WeakHashMap<Context, CoroutineScope>()

    /**
     * Synchronized because WeakHashMap is not thread-safe; when applicationContext is null the
     * given context itself is the key.
     */
    @Synchronized
    fun of(context: Context): CoroutineScope =
        scopes.getOrPut(context.applicationContext ?: context) { CoroutineScope(SupervisorJob() + Dispatchers.Default) }
}
