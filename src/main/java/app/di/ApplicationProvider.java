/*
 * Supplies the Application held by an AppModule as a Dagger factory. The constructor and create
 * only store the module; each get call goes through the static provideApplication, which asks the
 * module again and throws if it returns null.
 */
package app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationProvider implements Factory<Application> {
    public final AppModule module;

    public ApplicationProvider(AppModule module) {
        this.module = module;
    }

    public static ApplicationProvider create(AppModule module) {
        return new ApplicationProvider(module);
    }

    @Override
    public Application get() {
        return provideApplication(module);
    }

    public static Application provideApplication(AppModule instance) {
        return Preconditions.checkNotNull(instance.getApplication());
    }
}
