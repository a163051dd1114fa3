/*
 * Contract with one lifecycle hook and two suspending calls whose results are untyped.
 */
package storereview

/** What StoreReviewModule's definition calls. */
interface ReviewApi {
  fun onCreate()

  suspend fun checkAppStoreAvailable(): Any?

  suspend fun requestReview(): Any?
}
