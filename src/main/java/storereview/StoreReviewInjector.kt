/*
 * A single-method interface, so a lambda can act as the injector.
 */
package storereview

/** Gives a newly created StoreReviewModule its dependencies (the app context). */
fun interface StoreReviewInjector {
  fun inject(module: StoreReviewModule)
}
