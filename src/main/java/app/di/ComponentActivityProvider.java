/*
 * Exposes the ComponentActivity held by an ActivityHolder as a Dagger factory. The constructor and
 * create only store the holder; each get call goes through the static provideComponentActivity,
 * which asks the holder again and throws through checkNotNull if it yields null.
 */
package app.di;

import androidx.activity.ComponentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComponentActivityProvider implements Factory<ComponentActivity> {
    public final ActivityHolder module;

    public ComponentActivityProvider(ActivityHolder module) {
        this.module = module;
    }

    public static ComponentActivityProvider create(ActivityHolder module) {
        return new ComponentActivityProvider(module);
    }

    @Override
    public ComponentActivity get() {
        return provideComponentActivity(module);
    }

    public static ComponentActivity provideComponentActivity(ActivityHolder instance) {
        return Preconditions.checkNotNull(instance.getComponentActivity());
    }
}
