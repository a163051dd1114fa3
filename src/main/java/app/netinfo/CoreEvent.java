/*
 * Events implement one method of each alias pair. The defaults only forward to each other, so an
 * event overriding neither would recurse until the stack overflows.
 */
package app.netinfo;

import org.json.JSONObject;

/**
 * An event the core can send. Events name their payload copyData or copyPayload, and their
 * {"type", "data"} envelope toEnvelope or toEventJson; each implements one name of each pair and
 * the other name hands on to it.
 */
public interface CoreEvent {
    long getTimestamp();

    String getEventType();

    default JSONObject copyData() {
        return copyPayload();
    }

    default JSONObject copyPayload() {
        return copyData();
    }

    default JSONObject toEnvelope() {
        return toEventJson();
    }

    default JSONObject toEventJson() {
        return toEnvelope();
    }
}
