package storereview

/** Holds the [MapViewDelegate] the program sets at start, before StoreReviewModule is created. */
object MapViewDelegateHolder {
  @Volatile
  var instance: MapViewDelegate? = null
}
