// Stand-in for androidx.compose.runtime.ProvidableCompositionLocal (compose runtime, an AAR): a
// composition local with the factory of its default value.
package androidx.compose.runtime

abstract class ProvidableCompositionLocal<T>(internal val defaultFactory: () -> T)
