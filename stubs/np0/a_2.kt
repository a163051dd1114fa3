// Stand-in for np0.a_2, kotlinx-coroutines' Mutex under its minified name: f(owner) is lock and
// i(owner) unlock, handed on to the real Mutex it wraps.
package np0

import kotlinx.coroutines.sync.Mutex

class a_2(private val mutex: Mutex) {
    suspend fun f(owner: Any?) = mutex.lock(owner)

    fun i(owner: Any?) = mutex.unlock(owner)
}
