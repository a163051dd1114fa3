/*
 * A process-wide slot for the injector; @Volatile makes a write visible to other threads without
 * locking.
 */
package app.norrelia

/** Holds the [NorreLiaInjector] the program sets at start, before NorreLiaModule is created. */
object NorreLiaInjectorHolder {
    @Volatile
    var injector: NorreLiaInjector? = null
}
