// Stands in for the Datadog logs feature's LogEvent (a generated log entry).
package logs;

/**
 * Empty, unlike Datadog's LogEvent, which holds the log entry's fields.
 */
public class LogEvent {
}
