// Stand-in for the trace section that Expo modules core opens around building a definition, under
// another name (the spelling that app.lanvetec.LanvetecModuleBase uses): logStart begins it,
// logComplete ends it, as p9.a_2 does.
package tracing

object ExpoModulesCoreLogger {
    @JvmStatic
    fun logStart(label: String) = p9.a_2.c(label)

    @JvmStatic
    fun logComplete() = p9.a_2.f()
}
