/*
 * A static helper returns the MainApplication that a ReactNativeHostModule reports and throws
 * through checkNotNull if it is null.
 */
package app.di;

import com.main.mirobex.MainApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MainApplicationProvider implements Factory<MainApplication> {
    public static MainApplication provideMainApplication(ReactNativeHostModule reactNativeHostModule) {
        return Preconditions.checkNotNull(reactNativeHostModule.getReactNativeApplication());
    }
}
