/*
 * Defines the telemetry events for an in-app review request as one sealed set, so a `when` over
 * them can cover every case. Each case has a default event name that a caller may override. Only
 * Finished and Failed supply properties: the duration, or the error message.
 */
package review.events

import tracking.TelemetryEvent

sealed interface InAppReviewEvent : TelemetryEvent {
    data class NotAvailable(override val name: String = "gp_in_app_review_not_available") : InAppReviewEvent
    data class Requested(override val name: String = "gp_in_app_review_requested") : InAppReviewEvent
    data class Finished(override val name: String = "gp_in_app_review_finished", val duration: Long) : InAppReviewEvent {
        override val properties = mapOf(
            "param_duration" to duration
        )
    }
    /**
     * errorMessage may be null, so the property map can carry a null value under its key.
     */
    data class Failed(override val name: String = "gp_in_app_review_failed", val errorMessage: String?) : InAppReviewEvent {
        override val properties = mapOf(
            "param_error_message" to errorMessage
        )
    }
}
