/*
 * A fun interface, so a lambda can serve as the injector.
 */
package app.googlesignin

/** The program's part that a newly created GoogleSignInModule is handed to (its dependencies). */
fun interface GoogleSignInInjector {
    fun inject(module: GoogleSignInModule)
}
