package app.trace

/**
 * Trace spans on top of [NativeTrace] that can carry attributes.
 *
 *  - [newSimpleSpan] returns a [NoOpSpan]: attributes are discarded and [Span.end] only closes
 *    the native section.
 *  - [newRecordingSpan] returns a [RecordingSpan]: attributes are buffered as `key: value`
 *    entries and, when [attributesEnabled] is set, emitted as `"<name> (<key>: <value>, …)"`
 *    when the span ends.
 */
object Tracing {

    /**
     * When true, a [RecordingSpan] appends its buffered `key: value` pairs to the section name
     * before passing it to [NativeTrace.record].
     */
    var attributesEnabled: Boolean = false

    /**
     * Describes an open trace span. Attributes may be attached before ending.
     */
    abstract class Span {
        /** Attaches an integer attribute. */
        abstract fun addIntAttribute(key: String, value: Int): Span

        /** Attaches a generic attribute. */
        abstract fun addAttribute(key: String, value: Any): Span

        /** Ends the section. */
        abstract fun end()
    }

    // ── Simple span ─────────────────────────────────────────────────────────────

    /**
     * Span whose attribute methods are no-ops; [end] delegates directly to
     * [NativeTrace.endSection].
     */
    internal class NoOpSpan(private val id: Long) : Span() {
        /**
         * Returns this span so chained attribute calls keep working even though nothing is stored.
         */
        override fun addIntAttribute(key: String, value: Int): Span = this
        override fun addAttribute(key: String, value: Any): Span = this
        override fun end() {
            // Only the id reaches the native side; no name or attributes are passed.
            NativeTrace.endSection(id)
        }
    }

    // ── Recording span ────────────────────────────────────────────────────────────

    /**
     * Buffering span: accumulates `key: value` entries and passes
     * `name (k1: v1, k2: v2)` to [NativeTrace.record] on [end].
     */
    internal class RecordingSpan(
        private val sectionId: Long,
        private val sectionName: String,
    ) : Span() {
        /**
         * Entries keep insertion order, and a repeated key is stored twice, not replaced.
         */
        private val attributes = mutableListOf<String>()

        /**
         * `also` returns this span so calls can be chained.
         */
        override fun addIntAttribute(key: String, value: Int): Span =
            also { attributes.add("$key: $value") }

        override fun addAttribute(key: String, value: Any): Span =
            also { attributes.add("$key: $value") }

        /**
         * [attributesEnabled] is read here at end time, so toggling it while a span is open
         * decides that span's output.
         */
        override fun end() {
            // With no attributes the plain name is used, so no empty "()" suffix appears; e.g.
            // "load" with rows=3 and cached=true gives "load (rows: 3, cached: true)".
            val label = if (attributesEnabled && attributes.isNotEmpty()) {
                "$sectionName (${attributes.joinToString(", ")})"
            } else {
                sectionName
            }
            // Runs again on every call to end; nothing marks the span as closed.
            NativeTrace.record(sectionId, label)
            NativeTrace.endSection(sectionId)
        }
    }

    // ── Factory functions ──────────────────────────────────────────────────────

    /** Returns a [RecordingSpan] for the section [id] named [sectionName]. */
    fun newRecordingSpan(id: Long, sectionName: String): Span = RecordingSpan(id, sectionName)

    /** Returns a [NoOpSpan] for the section [id]. */
    fun newSimpleSpan(id: Long): Span = NoOpSpan(id)
}
