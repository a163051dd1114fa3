// Stands in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging, an AAR): a message
// held in a Bundle as Firebase keeps it. data is the message's own key/value pairs, without the
// "google."/"gcm." and routing keys, made once and kept (changes to it stay with the message);
// the routing fields come from the "google." keys and the notification from the "gcm.n." keys
// (or the older "gcm.notification." ones). Builder(to) builds one from a data map.
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;

public class RemoteMessage {
    private static final Set<String> RESERVED = new HashSet<>(Arrays.asList("from", "message_type", "collapse_key"));

    public final Bundle bundle;
    private Map<String, String> data;
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public synchronized Map<String, String> getData() {
        if (data == null) {
            data = new LinkedHashMap<>();
            for (String key : bundle.keySet()) {
                if (key.startsWith("google.") || key.startsWith("gcm.") || RESERVED.contains(key)) continue;
                Object value = bundle.get(key);
                if (value instanceof String) data.put(key, (String) value);
            }
        }
        return data;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public String getTo() {
        return bundle.getString("google.to");
    }

    public String getMessageId() {
        String id = bundle.getString("google.message_id");
        return id != null ? id : bundle.getString("message_id");
    }

    public String getMessageType() {
        return bundle.getString("message_type");
    }

    public String getCollapseKey() {
        return bundle.getString("collapse_key");
    }

    public String getSenderId() {
        return bundle.getString("google.c.sender.id");
    }

    public long getSentTime() {
        return asLong(bundle.get("google.sent_time"), 0L);
    }

    public int getTtl() {
        return (int) asLong(bundle.get("google.ttl"), 0L);
    }

    /** 1 = high, 2 = normal, 0 = unknown, as Firebase reports them. */
    public int getOriginalPriority() {
        String priority = bundle.getString("google.original_priority");
        if (priority == null) priority = bundle.getString("google.priority");
        return priorityOf(priority);
    }

    public int getPriority() {
        String priority = bundle.getString("google.delivered_priority");
        if (priority == null) {
            if ("1".equals(bundle.getString("google.priority_reduced"))) return 2;
            priority = bundle.getString("google.priority");
        }
        return priorityOf(priority);
    }

    public synchronized Notification getNotification() {
        if (notification == null && ("1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.notification.e")))) {
            notification = new Notification(bundle);
        }
        return notification;
    }

    private static int priorityOf(String priority) {
        if ("high".equals(priority)) return 1;
        if ("normal".equals(priority)) return 2;
        return 0;
    }

    private static long asLong(Object value, long fallback) {
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException ignored) {
                return fallback;
            }
        }
        return fallback;
    }

    /**
     * Only addData is offered. Firebase's builder can also set the message id, type, ttl, collapse
     * key and the whole data map.
     */
    public static class Builder {
        private final Bundle bundle = new Bundle();

        public Builder(String to) {
            bundle.putString("google.to", to);
        }

        public Builder addData(String key, String value) {
            bundle.putString(key, value);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(new Bundle(bundle));
        }
    }

    /** The notification part of a message, read from its "gcm.n." keys. */
    public static class Notification {
        private final Bundle bundle;

        Notification(Bundle bundle) {
            this.bundle = bundle;
        }

        private String string(String name) {
            String value = bundle.getString("gcm.n." + name);
            return value != null ? value : bundle.getString("gcm.notification." + name);
        }

        private Integer integer(String name) {
            String value = string(name);
            if (value == null) return null;
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        private boolean flag(String name) {
            String value = string(name);
            return "1".equals(value) || Boolean.parseBoolean(value);
        }

        private JSONArray array(String name) {
            String value = string(name);
            if (value == null) return null;
            try {
                return new JSONArray(value);
            } catch (JSONException e) {
                return null;
            }
        }

        private String[] strings(String name) {
            JSONArray array = array(name);
            if (array == null) return null;
            String[] result = new String[array.length()];
            for (int i = 0; i < result.length; i++) result[i] = array.optString(i);
            return result;
        }

        public String getTitle() { return string("title"); }
        public String getBody() { return string("body"); }
        public String getTitleLocalizationKey() { return string("title_loc_key"); }
        public String[] getTitleLocalizationArgs() { return strings("title_loc_args"); }
        public String getBodyLocalizationKey() { return string("body_loc_key"); }
        public String[] getBodyLocalizationArgs() { return strings("body_loc_args"); }
        public String getIcon() { return string("icon"); }
        public String getSound() {
            String sound = string("sound2");
            return sound != null ? sound : string("sound");
        }
        public String getTag() { return string("tag"); }
        public String getColor() { return string("color"); }
        public String getClickAction() { return string("click_action"); }
        public String getChannelId() { return string("android_channel_id"); }
        public String getTicker() { return string("ticker"); }
        public boolean getSticky() { return flag("sticky"); }
        public boolean getLocalOnly() { return flag("local_only"); }
        public boolean getDefaultSound() { return flag("default_sound"); }
        public boolean getDefaultVibrateSettings() { return flag("default_vibrate_timings"); }
        public boolean getDefaultLightSettings() { return flag("default_light_settings"); }
        public Integer getNotificationPriority() { return integer("notification_priority"); }
        public Integer getVisibility() { return integer("visibility"); }
        public Integer getNotificationCount() { return integer("notification_count"); }

        public Long getEventTime() {
            String value = string("event_time");
            if (value == null) return null;
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        public Uri getLink() {
            String link = string("link_android");
            if (link == null) link = string("link");
            return link == null ? null : Uri.parse(link);
        }

        public Uri getImageUrl() {
            String image = string("image");
            return image == null ? null : Uri.parse(image);
        }

        /** [color, on ms, off ms] from the JSON array ["#RRGGBB", on, off]. */
        public int[] getLightSettings() {
            JSONArray array = array("light_settings");
            if (array == null || array.length() != 3) return null;
            try {
                return new int[] {android.graphics.Color.parseColor(array.getString(0)), array.getInt(1), array.getInt(2)};
            } catch (JSONException | IllegalArgumentException e) {
                return null;
            }
        }

        public long[] getVibrateTimings() {
            JSONArray array = array("vibrate_timings");
            if (array == null) return null;
            long[] result = new long[array.length()];
            for (int i = 0; i < result.length; i++) result[i] = array.optLong(i);
            return result;
        }
    }
}
