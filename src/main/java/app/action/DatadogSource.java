/*
 * An ActionProcessor subtype with no members of its own; ActionDispatcher_Factory injects it.
 */
package app.action;

import actioncore.ActionProcessor;

public interface DatadogSource extends ActionProcessor {
}
