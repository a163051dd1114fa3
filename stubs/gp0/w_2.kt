// Stand-in for gp0.w_2, kotlinx-coroutines' ProducerScope under its minified name: a channel
// producer's scope whose m(element) is trySend; it hands on to the real ProducerScope it wraps.
package gp0

import kotlinx.coroutines.channels.ProducerScope

class w_2<E>(internal val scope: ProducerScope<E>) : x_2<E> {
    fun m(element: E): Any = scope.trySend(element)

    override fun close(cause: Throwable?): Boolean = scope.close(cause)
}
