// Stands in for kotlinx.coroutines' withContext under its minified name (ep0.g): hands on to the
// real withContext.
package ep0

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

suspend fun <T> g(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = withContext(context, block)
