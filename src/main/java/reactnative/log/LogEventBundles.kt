/*
 * Converts a LogEvent into a Bundle holding severity as a string, the tag, the message and a
 * nested Bundle of string context entries. The timestamp key is added, as a Long, only when
 * timestamp is non-null, so consumers must allow for it being absent.
 */
package reactnative.log

import android.os.Bundle
import androidx.core.os.bundleOf
import daltavan.logging.LogEvent

fun LogEvent.toBundle(): Bundle {
    return bundleOf(
        *buildList<Pair<String, Any?>> {
            add("severity" to severity.toString())
            add("tag" to tag)
            add("message" to message)
            add(
                "context" to Bundle(context.size).apply {
                    context.forEach { (key, value) ->
                        putString(key, value)
                    }
                },
            )
            timestamp?.let {
                add("timestamp" to it.toLong())
            }
        }.toTypedArray(),
    )
}
