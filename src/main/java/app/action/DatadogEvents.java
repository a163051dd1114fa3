/*
 * Declares no members of its own; it is an ActionSink under a separate type name.
 */
package app.action;

import actioncore.ActionSink;

public interface DatadogEvents extends ActionSink {
}
