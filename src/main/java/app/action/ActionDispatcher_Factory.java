/*
 * Dagger factory for ActionDispatcher. get() takes a source from the stored provider, casts it and
 * passes it to newInstance, so each call builds a new dispatcher; create and newInstance are
 * static shortcuts.
 */
package app.action;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActionDispatcher_Factory implements Factory {
    public final Provider datadogSourceProvider;

    public ActionDispatcher_Factory(Provider datadogSources) {
        this.datadogSourceProvider = datadogSources;
    }

    public static ActionDispatcher_Factory create(Provider datadogSources) {
        return new ActionDispatcher_Factory(datadogSources);
    }

    public static ActionDispatcher newInstance(DatadogSource datadogSources) {
        return new ActionDispatcher(datadogSources);
    }

    @Override
    public ActionDispatcher get() {
        return newInstance((DatadogSource) this.datadogSourceProvider.get());
    }
}
