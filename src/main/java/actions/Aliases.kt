/*
 * Re-exports the two eventapi interfaces under this package's names, adding no new types.
 */
package actions

typealias ActionEvent = eventapi.ActionEvent

typealias ActionMessage = eventapi.ActionMessage
