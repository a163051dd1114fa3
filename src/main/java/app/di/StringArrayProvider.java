/*
 * A static helper returns the array from AppModule.getIgnoredIdentifierClasses and throws through
 * checkNotNull if it is null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class StringArrayProvider implements Factory<String[]> {
    public static String[] provideStringArray(AppModule appModule) {
        return (String[]) Preconditions.checkNotNull(appModule.getIgnoredIdentifierClasses());
    }
}
