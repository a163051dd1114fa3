package app.braze

/** Holds the [MapViewDelegate] the program sets at start, before GoBrazeModule is created. */
object MapViewDelegateProvider {
    @Volatile
    var delegate: MapViewDelegate? = null

    fun current(): MapViewDelegate? = delegate
}
