/*
 * A volatile slot, null until set, that any thread can read.
 */
package storereview

/** Holds the [StoreReviewInjector] the program sets at start, before StoreReviewModule is created. */
object StoreReviewInjectorHolder {
  @Volatile
  var instance: StoreReviewInjector? = null
}
