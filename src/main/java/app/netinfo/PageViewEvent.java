package app.netinfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page view event. Its type is "nav/" followed by pageName, and pageName also selects the feature
 * config.
 */
public final class PageViewEvent implements CoreEvent {
    public final long timestamp;
    public final JSONObject data;
    public String pageName = null;
    public String pageTitle;
    public String pageId;
    public String pageCategory;
    public String other;

    public PageViewEvent() {
        this(System.currentTimeMillis());
    }

    public PageViewEvent(long timestamp) {
        this(timestamp, new JSONObject());
    }

    public PageViewEvent(long timestamp, JSONObject data) {
        this.timestamp = timestamp;
        this.data = data;
    }

    @Override
    public JSONObject copyPayload() {
        try {
            // The config key is "nav/" plus pageName. A null pageName formats as "nav/null".
            FeatureConfig config = ConfigStore.getConfig(String.format("%s%s", "nav/", pageName));
            ArrayList keysToExclude = new ArrayList();
            ArrayList keysToInclude = new ArrayList();

            if (config != null && "event".equalsIgnoreCase(config.getFeatureType()) && config.getKeysOverride() != null) {
                for (AnalyticsCall item : config.getKeysOverride()) {
                    if (ConfigParser.isSwitchOn(item.getTemplate())) {
                        keysToInclude.add(item.getUrl());
                    } else {
                        keysToExclude.add(item.getUrl());
                    }
                }
            }

            // Fields are written into data itself, not a copy, so each call overwrites them. A
            // null field removes its key. When the config is low priority nothing is written, and
            // values from an earlier call stay in place.
            if (config == null || !config.isLowPriority()) {
                if (!keysToExclude.contains("pageTitle")) {
                    data.put("pageTitle", pageTitle);
                }
                // The exclude key is "pageID", which matches the output key rather than the field
                // name.
                if (!keysToExclude.contains("pageID")) {
                    data.put("pageID", pageId);
                }
                if (!keysToExclude.contains("pageCategory")) {
                    data.put("pageCategory", pageCategory);
                }
                if (!keysToExclude.contains("other")) {
                    data.put("other", other);
                }
            }
        } catch (Exception e) {
        }
        // Returns the live object, whereas the other events return copies. Changes made by the
        // caller therefore reach this event.
        return data;
    }

    @Override
    public JSONObject toEventJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", getEventType() + pageName);
            json.put("data", copyPayload());
            return json;
        } catch (JSONException e) {
            getClass().toString();
            return json;
        }
    }

    @Override
    public String getEventType() {
        return "nav/";
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }
}
