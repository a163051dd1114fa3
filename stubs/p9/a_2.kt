// Stand-in for androidx.tracing.Trace under its minified name: c() begins a trace section, f() ends
// it. Hands on to android.os.Trace; labels are cut to the 127 characters a section may have, as
// androidx.tracing does.
package p9

import android.os.Trace

object a_2 {
    private const val MAX_TRACE_LABEL_LENGTH = 127

    @JvmStatic
    fun c(label: String) = Trace.beginSection(label.take(MAX_TRACE_LABEL_LENGTH))

    @JvmStatic
    fun f() = Trace.endSection()
}
