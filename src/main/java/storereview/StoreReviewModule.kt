/*
 * Exposes an in-app store review flow on Android: it reports whether a review can be requested and
 * launches the review dialogue. checkAppStoreAvailable needs both store availability and a current
 * activity. requestReview gets review info, launches the flow, times it and reports the outcome to
 * analytics. Both need context to be set by injection in onCreate first.
 */
package storereview

import android.content.Context
import com.google.android.play.core.ktx.launchReview
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import com.mirobex.reactnative.apprating.IsAppStoreAvailableResponse
import com.mirobex.reactnative.apprating.RequestReviewResponse
import com.mirobex.reactnative.shared.ModuleError
import playstore.isAvailable
import reviewevents.InAppReviewAnalytics
import review.events.InAppReviewTrackingResult
import kotlin.system.measureTimeMillis

class StoreReviewModule : StoreReviewModuleBase() {

  /**
   * Expected to be set by injector.inject in onCreate; reading it before it is assigned throws
   * UninitializedPropertyAccessException.
   */
  lateinit var context: Context

  override fun onCreate() {
    injector.inject(this)
  }

  override suspend fun checkAppStoreAvailable(): IsAppStoreAvailableResponse {
    // Reports false without a current activity because requestReview cannot launch the flow
    // without one.
    val isAvailable = isAvailable(context) && appContext.currentActivity != null
    return IsAppStoreAvailableResponse(isAvailable)
  }

  override suspend fun requestReview(): RequestReviewResponse {
    val reviewManager = if (usePlayCore) {
      ReviewManagerFactory.create(context)
    } else {
      FakeReviewManager(context)
    }

    val activity = appContext.currentActivity ?: throw IllegalArgumentException("CurrentActivity is null")

    val reviewInfo = reviewManager.requestReview()

    // A failure to get the review info is not tracked here; launch failures are tracked, then rethrown.
    val tracking = try {
      InAppReviewAnalytics.trackLaunch()

      // For example, a launch taking 250 ms is tracked as shown, giving didShow true and
      // timeOnScreen 250.0, while one taking exactly 100 ms counts as not shown and timeOnScreen
      // is null.
      measureTimeMillis {
        reviewManager.launchReview(activity, reviewInfo)
      }.let { timing -> if (timing > 100) { // There isn't an API to see if the review dialogue was shown or not, but we can assume that if it shows instantly its not shown
        InAppReviewAnalytics.trackShown(timing)
        InAppReviewTrackingResult(true, timing)
      } else {
        InAppReviewAnalytics.trackNotShown()
        InAppReviewTrackingResult(false)
      }}
    } catch (e: Exception) {
      InAppReviewAnalytics.trackError(e.message)
      throw e
    }

    return RequestReviewResponse(
      didShow = tracking.wasShown,
      timeOnScreen = tracking.duration?.toDouble()
    )
  }

  /**
   * Every exception maps to the same code; only the message differs between failures.
   */
  override fun toModuleError(exception: Exception): ModuleError {
    return ModuleError(
      code = "E_APPRATING_UNKNOWN_ERROR",
      message = exception.message
    )
  }

  companion object {
    private val usePlayCore = true
  }
}
