// Stand-in for np0.g_2, kotlinx-coroutines' MutexKt under its minified name: b(locked) builds a
// real Mutex.
package np0

import kotlinx.coroutines.sync.Mutex

object g_2 {
    @JvmStatic
    fun b(locked: Boolean): a_2 = a_2(Mutex(locked))
}
