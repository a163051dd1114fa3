/*
 * Abstract client reached through a static volatile field, so a value written by one thread is
 * seen by others. Callers must check for null, since the field is null before the client is
 * created.
 */
package app.netinfo;

import android.content.Context;

import model.SdkSettings;

/**
 * The client as the core reaches it. instance is the AldabexClient, set when that is created, and null
 * before.
 */
public abstract class CoreHolder {
    public static volatile CoreHolder instance;

    public abstract void onInit(InitResult result, Object payload);

    public abstract void sendEvent(CoreEvent event, boolean flush);

    public abstract void reportError(String message, String extra);

    public abstract void recordActivityEvent(int eventType, Context context);

    public abstract boolean isReady();

    public abstract SdkSettings getSettings();
}
