/*
 * A fun interface, so a lambda can serve as the registrar.
 */
package app.cardscan

/** Takes in a newly created CardScanModule and gives it its dependencies (the launcher provider). */
fun interface CardScanRegistrar {
    fun register(module: CardScanModule)
}
