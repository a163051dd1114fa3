/*
 * Turns id-keyed spans into platform async trace sections. A concurrent map remembers each open
 * section's label.
 */
package app.trace

import android.os.Trace
import java.util.concurrent.ConcurrentHashMap

/**
 * The platform trace sections behind [Tracing] spans, keyed by section id. [record] writes the
 * section under its label (once per id) and [endSection] closes it; ending a section that is not
 * open does nothing.
 */
internal object NativeTrace {
    /**
     * Keeps each open id's label so that endSection can pass the same label that began the
     * section.
     */
    private val openSections = ConcurrentHashMap<Long, String>()

    fun record(id: Long, label: String) {
        // putIfAbsent makes the begin atomic per id: a second record with an already open id is
        // ignored, even if its label differs.
        if (openSections.putIfAbsent(id, label) == null) {
            Trace.beginAsyncSection(label, id.toInt())
        }
    }

    fun endSection(id: Long) {
        // remove returns the label only once, so a repeated or unmatched end finds nothing and
        // calls no platform method.
        openSections.remove(id)?.let { label -> Trace.endAsyncSection(label, id.toInt()) }
    }
}
