package storereview

/** Gives a newly created StoreReviewModule its dependencies (the app context). */
fun interface MapViewDelegate {
  fun inject(module: StoreReviewModule)
}
