/*
 * Builds the config URL and hands it to the ConfigReader; an empty base URL stops the call before
 * any network use.
 */
package com.aldabex.mobile.fortersdk;

import android.net.Uri;

import app.netinfo.ConfigReader;

import model.SdkSettings;

/**
 * Where the remote config comes from: "/config" under the BASE_API_URL of SdkSettings.defaults,
 * with the site id and mobile uid as query parameters.
 */
public final class ConfigSource {
    public final ConfigReader reader;

    public ConfigSource(ConfigReader reader) {
        this.reader = reader;
    }

    /**
     * The config text, or null when no endpoint is set or the fetch failed.
     */
    public String fetch(String siteId, String mobileUid) {
        // The base URL always comes from the defaults, not from settings the client may hold
        // later.
        String base = SdkSettings.defaults.getBaseUrl();
        if (base.isEmpty()) {
            return null;
        }
        // appendQueryParameter percent-encodes each value, so an id that holds & or spaces stays a
        // single parameter.
        String url = Uri.parse(base + "/config").buildUpon()
                .appendQueryParameter("siteId", siteId)
                .appendQueryParameter("mobileUID", mobileUid)
                .build().toString();
        return reader.read(url);
    }
}
