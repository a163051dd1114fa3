// Stand-in for androidx.tracing.Trace (androidx.tracing, an AAR): beginSection() begins a trace
// section, endSection() ends it. Hands on to android.os.Trace; labels are cut to the 127 characters
// a section may have, as androidx.tracing does.
package androidx.tracing

object Trace {
    private const val MAX_TRACE_LABEL_LENGTH = 127

    @JvmStatic
    fun beginSection(label: String) = android.os.Trace.beginSection(label.take(MAX_TRACE_LABEL_LENGTH))

    @JvmStatic
    fun endSection() = android.os.Trace.endSection()
}
