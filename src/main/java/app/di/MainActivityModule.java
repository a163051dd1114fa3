/*
 * Returns a new ShortcutPublisher on every call, so whoever injects this ItemBatchHandler gets
 * launcher-shortcut publishing.
 */
package app.di;

import android.content.Context;

import app.notification.ItemBatchHandler;
import dispatchers.DispatcherProvider;

/**
 * Builds the handler that publishes the launcher shortcuts opening the main activity.
 */
public final class MainActivityModule {
    public ItemBatchHandler createMainActivityNavigator(Context context, DispatcherProvider dispatcherProvider) {
        return new ShortcutPublisher(context, dispatcherProvider);
    }
}
