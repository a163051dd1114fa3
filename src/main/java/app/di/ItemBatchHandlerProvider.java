/*
 * Supplies the ItemBatchHandler to the dependency graph. get() pulls a Context and a
 * DispatcherProvider from its two providers and passes them, with the module, to the static
 * provideItemBatchHandler. That method asks MainActivityModule for the handler and rejects a null
 * result. The constructor and create only store the three references. With the module shown, each
 * get() therefore yields a new ShortcutPublisher.
 */
package app.di;

import android.content.Context;

import app.notification.ItemBatchHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dispatchers.DispatcherProvider;

/**
 * Both dependency providers are read on every get(), never at construction, so their own scoping
 * decides whether instances are reused.
 */
public final class ItemBatchHandlerProvider implements Factory<ItemBatchHandler> {
    /**
     * The three fields are final, so the module and both providers are fixed once the factory is
     * built.
     */
    public final MainActivityModule module;
    public final Provider<Context> contextProvider;
    public final Provider<DispatcherProvider> dispatcherProvider;

    public ItemBatchHandlerProvider(MainActivityModule module, Provider<Context> contextProvider, Provider<DispatcherProvider> dispatcherProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static ItemBatchHandlerProvider create(MainActivityModule module, Provider<Context> contextProvider, Provider<DispatcherProvider> dispatcherProvider) {
        return new ItemBatchHandlerProvider(module, contextProvider, dispatcherProvider);
    }

    @Override
    public ItemBatchHandler get() {
        return provideItemBatchHandler(module, (Context) contextProvider.get(), (DispatcherProvider) dispatcherProvider.get());
    }

    /**
     * Arguments go to createMainActivityNavigator in context, dispatcher order. A null result
     * throws NullPointerException.
     */
    public static ItemBatchHandler provideItemBatchHandler(MainActivityModule instance, Context context, DispatcherProvider dispatcherProvider) {
        return Preconditions.checkNotNull(instance.createMainActivityNavigator(context, dispatcherProvider));
    }
}
