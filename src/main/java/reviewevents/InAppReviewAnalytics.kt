/*
 * Thin wrappers that each dispatch one new review event to EventTracker.
 */
package reviewevents

import review.events.InAppReviewEvent
import tracking.EventTracker

/** Tracks the steps of an in-app review prompt as [InAppReviewEvent]s. */
object InAppReviewAnalytics {
  /**
   * Dispatches a fresh Requested event on every call, with no deduplication.
   */
  fun trackLaunch() = EventTracker.dispatch(InAppReviewEvent.Requested())

  /** The prompt stayed up for [duration] ms, so it was taken as shown. */
  fun trackShown(duration: Long) = EventTracker.dispatch(InAppReviewEvent.Finished(duration = duration))

  /** The prompt returned at once, so it was taken as not shown. */
  fun trackNotShown() = EventTracker.dispatch(InAppReviewEvent.NotAvailable())

  /**
   * A null message is passed on unchanged into the Failed event.
   */
  fun trackError(message: String?) = EventTracker.dispatch(InAppReviewEvent.Failed(errorMessage = message))
}
