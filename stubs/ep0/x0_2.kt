// Stand-in for ep0.x0_2, kotlinx-coroutines' DelayKt under its minified name: b(ms) hands on to the
// real delay.
package ep0

object x0_2 {
    @JvmStatic
    suspend fun b(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)
}
