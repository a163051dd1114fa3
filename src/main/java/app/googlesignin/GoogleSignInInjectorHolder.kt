/*
 * Process-wide slot; @Volatile makes the set injector visible across threads; null until set.
 */
package app.googlesignin

/** Holds the [GoogleSignInInjector] the program sets at start, before GoogleSignInModule is created. */
object GoogleSignInInjectorHolder {
    @Volatile
    var injector: GoogleSignInInjector? = null

    fun current(): GoogleSignInInjector? = injector
}
