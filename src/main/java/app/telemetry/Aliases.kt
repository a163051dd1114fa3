/*
 * Lets the telemetry package refer to the logging package's BuildInformation.
 */
package app.telemetry

typealias BuildInformation = app.logging.BuildInformation
