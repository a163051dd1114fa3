/*
 * State is a few typed fields plus an EnumMap of loosely typed values, all guarded by the
 * instance's own lock. The typed getters coerce whatever was stored, so a key may hold a Boolean,
 * a number or a string. The URL getters derive endpoints from BASE_API_URL and
 * ERROR_REPORTING_API_URL.
 */
package model;

import app.netinfo.ConfigKey;

import java.util.EnumMap;

/**
 * The SDK's settings: the site and mobile ids, the merchant account id, the user agent, whether the
 * SDK is enabled and whether payloads are encrypted, and one value per ConfigKey. New settings start
 * from the process-wide defaults, which is where the host sets the endpoint (BASE_API_URL) before it
 * initializes the SDK; the remote config then overrides values per key.
 */
public final class SdkSettings {
    /**
     * The values every new SdkSettings starts from. No endpoint is set until the host sets one.
     */
    public static final SdkSettings defaults = new SdkSettings();

    private String siteId;
    private String mobileUid;
    private String accountId;
    private String userAgent;
    private boolean enabled = true;
    private boolean encrypted = false;
    /**
     * EnumMap keeps keys in ConfigKey order and rejects null keys; any value type is accepted and
     * coerced on read.
     */
    private final EnumMap<ConfigKey, Object> values = new EnumMap<>(ConfigKey.class);

    /**
     * Only defaults is built here; every other instance copies it, so these entries are the
     * starting values for all settings.
     */
    private SdkSettings() {
        values.put(ConfigKey.FETCH_CONFIGURATION, Boolean.TRUE);
        values.put(ConfigKey.FORCE_GET_REQUESTS, Boolean.FALSE);
        values.put(ConfigKey.IS_INTERNET_AVAILABLE, Boolean.TRUE);
        values.put(ConfigKey.SHOULD_REGISTER_FOR_LOCATION_UPDATES, Boolean.TRUE);
        values.put(ConfigKey.EVENT_MAX_AGE_SECONDS, 3600);
        values.put(ConfigKey.BUFFER_MAX_EVENTS, 100);
        values.put(ConfigKey.NETWORK_MAX_RETRIES, 3);
        values.put(ConfigKey.NETWORK_EXECUTOR_THREAD_POOL_SIZE, 2);
        values.put(ConfigKey.NETWORK_INITIAL_SOCKET_TIMEOUT, 10000);
        values.put(ConfigKey.LOCATION_REFRESH_RATIO_METERS, 100);
        values.put(ConfigKey.LOCATION_REFRESH_RATIO_SECONDS, 300);
        // Both URLs start empty, so getEventsUrl and getErrorsUrl return empty strings until
        // BASE_API_URL is set.
        values.put(ConfigKey.BASE_API_URL, "");
        values.put(ConfigKey.ERROR_REPORTING_API_URL, "");
    }

    public SdkSettings(String siteId, String mobileUid) {
        // Copies defaults under its lock; later changes to defaults don't reach settings already
        // built, because the entries go into this instance's own map.
        this(defaults);
        this.siteId = siteId;
        this.mobileUid = mobileUid;
    }

    public SdkSettings(SdkSettings other) {
        // Locks the source while reading, so the copy never mixes values from before and after a
        // concurrent set.
        synchronized (other) {
            siteId = other.siteId;
            mobileUid = other.mobileUid;
            accountId = other.accountId;
            userAgent = other.userAgent;
            enabled = other.enabled;
            encrypted = other.encrypted;
            values.putAll(other.values);
        }
    }

    public synchronized String getSiteId() {
        return siteId;
    }

    public synchronized String getMobileUid() {
        return mobileUid;
    }

    public synchronized String getAccountId() {
        return accountId;
    }

    public synchronized void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public synchronized String getUserAgent() {
        return userAgent;
    }

    public synchronized void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized boolean isEncrypted() {
        return encrypted;
    }

    public synchronized void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public synchronized SdkSettings set(ConfigKey key, Object value) {
        values.put(key, value);
        return this;
    }

    public synchronized boolean getBoolean(ConfigKey key) {
        Object value = values.get(key);
        // Other values are parsed from their text: "true" in any case gives true, anything else, 1
        // included, gives false; a missing key gives false.
        return value instanceof Boolean ? (Boolean) value : value != null && Boolean.parseBoolean(value.toString());
    }

    /**
     * Numbers and numeric strings are read as int; anything else reads as 0.
     */
    public synchronized int getInt(ConfigKey key) {
        Object value = values.get(key);
        if (value instanceof Number) {
            // intValue narrows, so a Long beyond int range keeps only its low 32 bits.
            return ((Number) value).intValue();
        }
        try {
            // Text goes through Double and is truncated toward zero, e.g. "2.9" gives 2 and "-2.9"
            // gives -2; values past the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
            return value == null ? 0 : (int) Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public synchronized String getString(ConfigKey key) {
        Object value = values.get(key);
        // A missing key reads as the empty string, never null; other values use toString, e.g.
        // 3600 gives "3600".
        return value == null ? "" : value.toString();
    }

    public boolean isRemoteEnabled() {
        return getBoolean(ConfigKey.FETCH_CONFIGURATION);
    }

    public boolean usesQueryParams() {
        return getBoolean(ConfigKey.FORCE_GET_REQUESTS);
    }

    /**
     * Buffered events are handed on only while the network is taken to be available.
     */
    public boolean isPruneEnabled() {
        return getBoolean(ConfigKey.IS_INTERNET_AVAILABLE);
    }

    /**
     * BASE_API_URL without a trailing slash; empty when no endpoint is set.
     */
    public String getBaseUrl() {
        String base = getString(ConfigKey.BASE_API_URL);
        // Strips one trailing slash only, e.g. "base/" gives "base" and "base//" gives "base/".
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    public String getEventsUrl() {
        String base = getBaseUrl();
        // The path is appended only when a base exists, so with no endpoint the result is ""
        // rather than "/events".
        return base.isEmpty() ? "" : base + "/events";
    }

    /**
     * ERROR_REPORTING_API_URL when set, otherwise "/errors" under BASE_API_URL.
     */
    public String getErrorsUrl() {
        // The dedicated URL is returned as stored, without slash trimming.
        String url = getString(ConfigKey.ERROR_REPORTING_API_URL);
        if (!url.isEmpty()) {
            return url;
        }
        String base = getBaseUrl();
        return base.isEmpty() ? "" : base + "/errors";
    }
}
