// Stand-in for androidx.tracing.Trace under another name (the spelling that
// pelsanex.PelsaNexModuleBase uses): begins and ends a trace section, as p9.a_2 does.
package tracing

object Trace {
    @JvmStatic
    fun beginSection(label: String) = p9.a_2.c(label)

    @JvmStatic
    fun endSection() = p9.a_2.f()
}
