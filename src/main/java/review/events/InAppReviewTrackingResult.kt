/*
 * Records whether the review was shown, plus an optional duration that defaults to null.
 */
package review.events

data class InAppReviewTrackingResult(val wasShown: Boolean, val duration: Long? = null)
