// Stand-in for androidx.compose.runtime.Composable (compose runtime, an AAR). The Compose compiler
// plugin is not in this build, so a composable function is an ordinary function.
package androidx.compose.runtime

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.TYPE,
    AnnotationTarget.TYPE_PARAMETER,
    AnnotationTarget.PROPERTY_GETTER
)
annotation class Composable
