// Stands in for the time library's ChronoUnit under its minified name (su0.b): hands on to
// java.time.temporal.ChronoUnit.
package su0

import java.time.temporal.ChronoUnit

enum class b_2(val unit: ChronoUnit) {
    MILLIS(ChronoUnit.MILLIS),
}
