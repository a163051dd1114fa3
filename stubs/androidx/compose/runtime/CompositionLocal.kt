// Stand-in for androidx.compose.runtime's staticCompositionLocalOf (CompositionLocalKt, compose
// runtime, an AAR).
package androidx.compose.runtime

fun <T> staticCompositionLocalOf(defaultFactory: () -> T): ProvidableCompositionLocal<T> =
    object : ProvidableCompositionLocal<T>(defaultFactory) {}
