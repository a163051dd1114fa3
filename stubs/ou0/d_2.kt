// Stands in for the time library's Instant under its minified name (ou0.d): hands on to
// java.time.Instant. r() is now(), C(unit) is truncatedTo; toString is ISO-8601 in UTC.
package ou0

import java.time.Instant
import su0.b_2

class d_2(val instant: Instant) {
    fun C(unit: b_2): d_2 = d_2(instant.truncatedTo(unit.unit))

    override fun toString(): String = instant.toString()

    companion object {
        @JvmStatic
        fun r(): d_2 = d_2(Instant.now())
    }
}
