package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers the app's background work runs on.
 */
class DispatcherProvider {
    /** For disk and system-service calls. */
    val io: CoroutineDispatcher get() = Dispatchers.IO
}
