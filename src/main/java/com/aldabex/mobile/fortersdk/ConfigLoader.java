/*
 * Fetches the remote config text through a ConfigSource and turns it into a Storage whose status
 * tells how the fetch ended. Only a null body counts as a failed attempt and leads to another
 * fetch; any body ends the loop, whether or not it parses.
 */
package com.aldabex.mobile.fortersdk;

import app.netinfo.RetryCounter;
import app.netinfo.Storage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the remote config.
 */
public final class ConfigLoader {
    /**
     * Fetches up to maxAttempts times. A JSON object answer gives status 1 with the config kept; an
     * answer that is not JSON gives status 3 at once; no answer after the last attempt gives status
     * 2. The settings are filled in later by Storage.store.
     */
    public static Storage load(String siteId, String mobileUid, ConfigSource source, int maxAttempts) {
        Storage storage = new Storage();
        // Status 2 is set before the loop, so running out of attempts returns it with no further
        // step.
        storage.status = 2;
        RetryCounter counter = new RetryCounter(maxAttempts);
        while (counter.attempt <= counter.maxAttempts) {
            String body = source.fetch(siteId, mobileUid);
            if (body != null) {
                try {
                    // config is set only when parsing succeeds, so a status of 3 leaves config as
                    // a new Storage has it.
                    storage.config = new JSONObject(body);
                    storage.status = 1;
                } catch (JSONException e) {
                    storage.status = 3;
                }
                return storage;
            }
            counter.attempt++;
        }
        return storage;
    }
}
