/*
 * Static helpers for reading config: switch values, keysOverride objects turned into url/template
 * entries, and lookup of an entry whose template holds a JSON array.
 */
package app.netinfo;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConfigParser {
    /**
     * A config switch is on when it reads "true" or "1" (case and surrounding spaces ignored). A
     * feature's priority "true" turns the feature on; a keysOverride value "false" leaves that key
     * out of the event.
     */
    public static boolean isSwitchOn(String value) {
        if (value == null) {
            return false;
        }
        String trimmed = value.trim();
        // E.g. " TRUE " and " 1 " are on; "yes", "0" and null are off.
        return "true".equalsIgnoreCase(trimmed) || "1".equals(trimmed);
    }

    /**
     * One entry per key of the keysOverride object, in its iteration order: the key as url and the
     * value's string form as template (a nested array or object is kept as its JSON text).
     */
    public static AnalyticsCall[] parseConfigEntries(JSONObject keysOverride) throws JSONException {
        ArrayList<AnalyticsCall> entries = new ArrayList<>();
        Iterator<String> keys = keysOverride.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // JSONObject keys are unique, so each url appears once in the result.
            entries.add(new AnalyticsCall(key, keysOverride.getString(key)));
        }
        return entries.toArray(new AnalyticsCall[0]);
    }

    /**
     * The template of the entry named name, parsed as a JSON array; null when there is no such entry
     * or its template is not an array.
     */
    public static JSONArray getConfigArray(AnalyticsCall[] entries, String name) {
        if (entries == null) {
            return null;
        }
        for (AnalyticsCall entry : entries) {
            // The first entry with a matching url decides; a later entry with the same url is
            // never reached.
            if (name.equals(entry.getUrl())) {
                try {
                    // E.g. the template "[1,2]" gives a two-item array, while an object or plain
                    // text throws and yields null.
                    return new JSONArray(entry.getTemplate());
                } catch (JSONException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
