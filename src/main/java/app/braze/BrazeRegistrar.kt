/*
 * A fun interface, so the holder can be set from a lambda.
 */
package app.braze

/** Takes a newly created Braze module in (the program's registration of it), set at start. */
fun interface BrazeRegistrar {
    fun register(module: BrazeModule)
}
