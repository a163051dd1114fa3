/*
 * Volatile makes a registrar set on one thread visible to a module created on another; null means
 * none has been set.
 */
package consent

/** Holds the [ConsentRegistrar] the program sets at start, before ConsentModule is created. */
object ConsentRegistrarHolder {
    @Volatile
    var registrar: ConsentRegistrar? = null
}
