/*
 * A volatile process-wide slot; current() returns null until start-up assigns a registrar.
 */
package app.braze

/** Holds the [BrazeRegistrar] the program sets at start, before GoBrazeModule is created. */
object BrazeRegistrarHolder {
    @Volatile
    var registrar: BrazeRegistrar? = null

    fun current(): BrazeRegistrar? = registrar
}
