// Stand-in for sl0.e_2, a minified annotation of the compose ui library (an AAR) that marks a
// getter whose composition local is not to be shared.
package sl0

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class e_2
