/*
 * A process-wide slot; @Volatile makes a value set on one thread visible to readers on others.
 */
package app.elbenor

/** Holds the [IntegrityAppContext] the program sets at start, before ElbeNorModule is created. */
object IntegrityAppContextHolder {
    @Volatile
    var appContext: IntegrityAppContext? = null

    fun get(): IntegrityAppContext? = appContext
}
