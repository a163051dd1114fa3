/*
 * CoreEvent of type "app/track" recording an ActionType, with optional track info as either a
 * string or a JSON object. copyData builds its fields from the "app/track" feature config at call
 * time. Each keysOverride entry names a key in its url, and isSwitchOn on its template sorts it
 * into one of two lists; keys in the regular list are left out of the data.
 */
package app.netinfo;

import java.util.ArrayList;

import model.ActionType;
import org.json.JSONException;
import org.json.JSONObject;

public final class TrackEvent implements CoreEvent {
    public final long timestamp;
    public final JSONObject trackInfoJson;
    public final String trackInfoString;
    public final ActionType trackType;

    public TrackEvent(final long timestamp, final ActionType trackType, final String trackInfo) {
        this.trackInfoJson = null;
        this.timestamp = timestamp;
        this.trackType = trackType;
        this.trackInfoString = trackInfo;
    }

    public TrackEvent(final long timestamp, final ActionType trackType, final JSONObject trackInfo) {
        this.trackInfoString = null;
        this.timestamp = timestamp;
        this.trackType = trackType;
        this.trackInfoJson = trackInfo;
    }

    public TrackEvent(final long timestamp, final ActionType trackType) {
        this.trackInfoString = null;
        this.trackInfoJson = null;
        this.timestamp = timestamp;
        this.trackType = trackType;
    }

    @Override
    public final JSONObject copyData() {
        String name;
        JSONObject props = new JSONObject();
        try {
            FeatureConfig config = ConfigLookup.getConfigEntries("app/track");
            ArrayList<String> templatePriorityOverride = new ArrayList<>();
            ArrayList<String> regularPriorityOverride = new ArrayList<>();
            // Overrides are read only when the config's feature type is "event", ignoring case.
            if (config != null && "event".equalsIgnoreCase(config.getFeatureType()) && config.getKeysOverride() != null) {
                for (AnalyticsCall trackOverrideCall : config.getKeysOverride()) {
                    if (ConfigParser.isSwitchOn(trackOverrideCall.getTemplate())) {
                        name = trackOverrideCall.getUrl();
                        templatePriorityOverride.add(name);
                    } else {
                        name = trackOverrideCall.getUrl();
                        regularPriorityOverride.add(name);
                    }
                }
            }
            // A low-priority config suppresses every field and leaves {}, while a missing config
            // keeps them all.
            if (config == null || !config.isLowPriority()) {
                // Only one of the two track info forms is sent
                if (!regularPriorityOverride.contains("trackInfo")) {
                    // trackInfo is written only when exactly one form is set; with both null, as
                    // from the two-argument constructor, it is omitted.
                    if (this.trackInfoJson != null && this.trackInfoString == null) {
                        props.put("trackInfo", this.trackInfoJson);
                    } else if (this.trackInfoJson == null && this.trackInfoString != null) {
                        props.put("trackInfo", this.trackInfoString);
                    }
                }
                if (!regularPriorityOverride.contains("trackType")) {
                    props.put("trackType", this.trackType);
                }
                // unique_ids is attached only for ACCOUNT_ID_ADDED, as the AccountIds array at
                // that moment. If "trackType" is a regular override, such an event yields
                // {"trackInfo":…,"unique_ids":[…]}.
                if (!regularPriorityOverride.contains("unique_ids") && this.trackType == ActionType.ACCOUNT_ID_ADDED) {
                    props.put("unique_ids", AccountIds.getAllIds());
                }
            }
        } catch (Throwable e) {
        }
        // On any exception the partly built props are returned rather than null.
        return props;
    }

    @Override
    public final JSONObject toEnvelope() {
        JSONObject envelope = new JSONObject();
        try {
            envelope.put("type", getEventType());
            envelope.put("data", copyData());
        } catch (JSONException e) {
            TrackEvent.class.toString();
        }
        return envelope;
    }

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final String getEventType() {
        return "app/track";
    }
}
