/*
 * Keeps the MainApplication it was built with and returns it unchanged. createReactHost builds a
 * new AppReactNativeHost around that same application on every call, so reusing a host is up to
 * the caller.
 */
package app.di;

import com.main.mirobex.MainApplication;

import reacthost.ReactNativeHost;
import reactnative.modules.AppReactNativeHost;

/**
 * Builds the React Native host of the application.
 */
public final class ReactNativeHostModule {
    private final MainApplication application;

    public ReactNativeHostModule(MainApplication application) {
        this.application = application;
    }

    public MainApplication getReactNativeApplication() {
        return application;
    }

    public ReactNativeHost createReactHost() {
        return new AppReactNativeHost(application);
    }
}
