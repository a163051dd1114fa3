package app.cardscan

/** Holds the [MapViewDelegate] the program sets at start, before CardScanModule is created. */
object MapViewDelegateHolder {
    @Volatile
    var delegate: MapViewDelegate? = null
}
