/*
 * A volatile process-wide slot that stays null until start-up assigns a registrar.
 */
package app.cardscan

/** Holds the [CardScanRegistrar] the program sets at start, before CardScanModule is created. */
object CardScanRegistrarHolder {
    @Volatile
    var registrar: CardScanRegistrar? = null
}
