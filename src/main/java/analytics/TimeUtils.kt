package analytics

import ou0.d_2
import su0.b_2

/**
 * Supplies the timestamp of each SendEvent built without an explicit one.
 */
fun currentUtcTimestamp(): String = d_2.r().C(b_2.MILLIS).toString()
