/*
 * Event recording a screen name, addressed to the listed destinations.
 */
package app.logging

data class ScreenView(
    val screenName: String,
    override val logTo: List<LogDestination>
) : LogEvent()
