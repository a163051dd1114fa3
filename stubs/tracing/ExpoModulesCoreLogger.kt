// Stand-in for the trace section that Expo modules core opens around building a definition, under
// another name (the spelling that app.lanvetec.LanvetecModuleBase uses): logStart begins it,
// logComplete ends it, as androidx.tracing.Trace does.
package tracing

import androidx.tracing.Trace

object ExpoModulesCoreLogger {
    @JvmStatic
    fun logStart(label: String) = Trace.beginSection(label)

    @JvmStatic
    fun logComplete() = Trace.endSection()
}
