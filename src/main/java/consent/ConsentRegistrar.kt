/*
 * A fun interface, so a lambda taking the ConsentModule can stand in for an implementation.
 */
package consent

/** Gives a newly created ConsentModule its dependencies (the consent manager). */
fun interface ConsentRegistrar {
    fun register(module: ConsentModule)
}
