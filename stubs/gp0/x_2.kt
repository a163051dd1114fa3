// Stand-in for gp0.x_2, kotlinx-coroutines' SendChannel under its minified name: close, and its
// DefaultImpls a_2 whose a(channel, cause, mask, marker) is close$default (bit 1 of mask drops the
// cause).
package gp0

interface x_2<in E> {
    fun close(cause: Throwable?): Boolean

    object a_2 {
        @JvmStatic
        fun a(channel: x_2<*>, cause: Throwable?, mask: Int, marker: Any?): Boolean =
            channel.close(if (mask and 1 != 0) null else cause)
    }
}
