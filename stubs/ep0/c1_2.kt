// Stand-in for kotlinx-coroutines' Dispatchers under its minified name (ep0.c1): b() hands on to the
// real Dispatchers.IO.
package ep0

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object c1_2 {
    @JvmStatic
    fun b(): CoroutineDispatcher = Dispatchers.IO
}
