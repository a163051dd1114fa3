// Stand-in for androidx.compose.runtime.h2_2, the minified ProvidableCompositionLocal (compose
// runtime, an AAR): a composition local with the factory of its default value.
package androidx.compose.runtime

abstract class h2_2<T>(internal val defaultFactory: () -> T)
