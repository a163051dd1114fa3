// Stand-in for androidx.compose.runtime.d0_2, the minified CompositionLocalKt (compose runtime, an
// AAR): j(defaultFactory) is staticCompositionLocalOf(defaultFactory).
package androidx.compose.runtime

object d0_2 {
    @JvmStatic
    fun <T> j(defaultFactory: () -> T): h2_2<T> = object : h2_2<T>(defaultFactory) {}
}
